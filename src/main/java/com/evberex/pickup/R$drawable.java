/*
 * Holds integer identifiers for drawable resources as public static fields, one per drawable, in a
 * final class whose private constructor stops instantiation. Code hands a value to a lookup such
 * as Resources.getDrawable or View.setBackgroundResource, which returns or applies the drawable;
 * the number itself carries no shape or color. Identifiers ascend in the order the names sort
 * character by character, with gaps, so none can be worked out from a neighbor.
 */
package com.evberex.pickup;

public final class R$drawable {
  public static int bg_16dp_08_white = 2131230844;

  public static int bg_1a_black_with_2dp = 2131230845;

  public static int bg_1a_with_2dp = 2131230846;

  /**
   * A gap of four follows bg_1a_with_2dp, from 2131230846 to 2131230850, one of many places where
   * adjacent fields are not consecutive.
   */
  public static int bg_55_color_with_1dp = 2131230850;

  public static int bg_black_outline_with_2dp = 2131230852;

  public static int bg_black_with_2dp = 2131230853;

  public static int bg_e0_outline_with_2dp = 2131230862;

  public static int bg_e0_with_2dp = 2131230863;

  public static int bg_e6_yellow_with_2dp = 2131230866;

  public static int bg_f9_with_2dp = 2131230872;

  public static int bg_f9_with_4dp = 2131230873;

  public static int bg_gradient_empty_to_gray = 2131230875;

  public static int bg_gradient_empty_to_yellow = 2131230876;

  public static int bg_gradient_yellow_to_empty = 2131230877;

  public static int bg_gray_circle = 2131230878;

  public static int bg_gray_with_2dp = 2131230879;

  public static int bg_gray_with_99_2dp = 2131230880;

  public static int bg_new_f9_with_2dp = 2131230885;

  public static int bg_normal = 2131230886;

  public static int bg_outline_brown_with_1dp = 2131230887;

  public static int bg_outline_with_2dp = 2131230888;

  public static int bg_outline_with_black_2dp = 2131230889;

  public static int bg_outline_with_gray_2dp = 2131230890;

  public static int bg_outline_yellow_with_2dp = 2131230891;

  public static int bg_root_layer = 2131230895;

  public static int bg_selected = 2131230896;

  public static int bg_top_16dp_white = 2131230901;

  public static int bg_white_10_with_2dp = 2131230902;

  public static int bg_white_top_r8 = 2131230904;

  public static int bg_white_with_10dp = 2131230905;

  public static int bg_white_with_2dp = 2131230907;

  public static int bg_white_with_8dp = 2131230908;

  /**
   * bg_yellow_circle and bg_yellow_circle_with_2dp are separate entries, 2131230910 and
   * 2131230911, even though one name extends the other.
   */
  public static int bg_yellow_circle = 2131230910;

  public static int bg_yellow_circle_with_2dp = 2131230911;

  public static int bg_yellow_e0_outline_with_2dp = 2131230912;

  public static int bg_yellow_fc_with_2dp = 2131230913;

  public static int bottom_gray_radius_with_2dp = 2131230915;

  /**
   * Distinct from icon_double_arrow further down, 2131230954 against 2131231016, so swapping the
   * two names changes which drawable loads.
   */
  public static int double_arrow = 2131230954;

  public static int gray_right_arrow = 2131230960;

  /**
   * ic_ names sort before icon_ names because the underscore character comes before the letter o,
   * which is why ic_agreement_normal precedes icon_activity.
   */
  public static int ic_agreement_normal = 2131230961;

  public static int ic_agreement_selected = 2131230962;

  public static int ic_launcher_background = 2131230987;

  public static int ic_launcher_foreground = 2131230988;

  public static int icon_activity = 2131230997;

  public static int icon_address = 2131230998;

  public static int icon_appointment = 2131230999;

  public static int icon_arrow_black_top = 2131231000;

  public static int icon_arrow_gray_down = 2131231001;

  public static int icon_black_add = 2131231003;

  public static int icon_black_close_new = 2131231004;

  public static int icon_black_location = 2131231005;

  public static int icon_black_message = 2131231006;

  public static int icon_black_phone = 2131231007;

  public static int icon_bz = 2131231009;

  public static int icon_clzs = 2131231012;

  public static int icon_double_arrow = 2131231016;

  public static int icon_dt = 2131231017;

  public static int icon_evaluation = 2131231018;

  /**
   * Sorts before icon_gray_arrow because the digit 5 comes before the letter a, giving it
   * 2131231019 against 2131231020.
   */
  public static int icon_gray_50_search = 2131231019;

  public static int icon_gray_arrow = 2131231020;

  public static int icon_gray_close = 2131231021;

  public static int icon_hg = 2131231025;

  public static int icon_hot = 2131231026;

  public static int icon_interest = 2131231027;

  public static int icon_invited = 2131231028;

  public static int icon_location = 2131231029;

  public static int icon_love = 2131231030;

  public static int icon_lt = 2131231031;

  public static int icon_my_evaluate = 2131231032;

  public static int icon_my_partner = 2131231033;

  public static int icon_my_task = 2131231034;

  public static int icon_online = 2131231036;

  public static int icon_order = 2131231037;

  public static int icon_phone = 2131231038;

  public static int icon_pj = 2131231039;

  public static int icon_read_count = 2131231040;

  public static int icon_right_arrow = 2131231041;

  public static int icon_right_white_arrow = 2131231043;

  /**
   * R$mipmap.icon_search has the same name but the value 2131624071; this one, 2131231044, belongs
   * to the drawable type, so the class named in the reference decides which image is loaded.
   */
  public static int icon_search = 2131231044;

  public static int icon_suggest = 2131231047;

  public static int icon_support = 2131231048;

  public static int icon_un_support = 2131231049;

  public static int icon_w_h = 2131231050;

  public static int icon_white_add = 2131231051;

  public static int icon_white_message = 2131231052;

  public static int icon_white_s_j = 2131231053;

  public static int icon_white_search = 2131231054;

  public static int jverification_logo_login_land = 2131231064;

  public static int progress = 2131231139;

  public static int selector_bg_cb_agreement = 2131231145;

  public static int selector_common_btn = 2131231146;

  public static int selector_single_choice = 2131231147;

  public static int selector_torch = 2131231148;

  public static int shadow_gradient = 2131231149;

  public static int shape_banner_indicator_selected = 2131231150;

  public static int shape_banner_indicator_unselected = 2131231151;

  public static int shape_gray_outline = 2131231154;

  public static int shape_yellow_outline = 2131231155;

  /**
   * Same name as R$color.splash_screen_background, but a drawable identifier, 2131231156 against
   * the color's 2131100518, so a color lookup needs the other field.
   */
  public static int splash_screen_background = 2131231156;

  public static int white_rounded_border = 2131231182;

  public static int widget_gradient_progress_bar = 2131231183;

  /**
   * The private constructor, with the final class, leaves static access as the only way to use
   * these fields.
   */
  private R$drawable() {
  }
}
