/*
 * Holds integer identifiers for layout resources as public static fields; a value goes to
 * Activity.setContentView or LayoutInflater.inflate, which build the view tree that layout
 * describes, and the ids of views inside those trees are in R$id. Identifiers ascend with the
 * names in sort order, with gaps.
 */
package com.evberex.pickup;

public final class R$layout {
  public static int activity_main = 2131492901;

  public static int activity_pdf_view = 2131492902;

  public static int activity_scan = 2131492903;

  public static int activity_splash = 2131492904;

  public static int activity_virtual_no_controller = 2131492907;

  public static int activity_web_view = 2131492908;

  public static int bottom_navigation_layout = 2131492909;

  public static int checkin_banner_image = 2131492910;

  /**
   * dialog_contact_info_list at 2131492930 follows checkin_banner_image at 2131492910, a jump of
   * twenty, so layout identifiers cannot be counted from their neighbors.
   */
  public static int dialog_contact_info_list = 2131492930;

  public static int fragment_activity = 2131492935;

  public static int fragment_buy_car = 2131492936;

  public static int fragment_custom_capture = 2131492940;

  public static int fragment_info = 2131492943;

  public static int fragment_manage = 2131492945;

  public static int fragment_me = 2131492946;

  public static int fragment_recommend = 2131492948;

  public static int fragment_service = 2131492949;

  public static int fragment_store = 2131492950;

  public static int fragment_together_create = 2131492951;

  /**
   * grid_item_layout is a layout, 2131492953, while R$id.grid_item_image, 2131296593, names a view
   * inside some tree; each goes only to the lookup for its own type.
   */
  public static int grid_item_layout = 2131492953;

  public static int item_activity = 2131492957;

  public static int item_activity_header = 2131492958;

  public static int item_common_card = 2131492960;

  public static int item_create_header = 2131492961;

  public static int item_home_common_card = 2131492962;

  public static int item_hot_topic = 2131492963;

  public static int item_near_shop = 2131492964;

  public static int item_phone_row = 2131492965;

  public static int item_single_choice = 2131492966;

  public static int layout_buy_car_banner = 2131492973;

  public static int layout_card = 2131492974;

  public static int layout_choose_method_upload_img = 2131492975;

  public static int layout_draw_reminder = 2131492976;

  public static int layout_dt_header = 2131492977;

  public static int layout_empty_view = 2131492978;

  public static int layout_home_fixed_card = 2131492980;

  public static int layout_home_image_list = 2131492981;

  public static int layout_home_menu = 2131492982;

  public static int layout_info_activity = 2131492983;

  public static int layout_info_header_banner = 2131492984;

  public static int layout_info_service_view = 2131492985;

  public static int layout_item_article = 2131492986;

  public static int layout_item_dialog_share_method = 2131492987;

  public static int layout_menu = 2131492988;

  public static int layout_popup_dialog = 2131492989;

  public static int layout_sigle_button_select = 2131492990;

  /**
   * The three skeleton layouts run from 2131492991 to 2131492993; R$id.skeleton and
   * R$id.skeleton_store are view ids with other values, used to find views after inflation.
   */
  public static int layout_skeleton_buy_car = 2131492991;

  public static int layout_skeleton_common = 2131492992;

  public static int layout_skeleton_store = 2131492993;

  /**
   * popup_activity_filter jumps to 2131493077 from layout_skeleton_store at 2131492993;
   * popup_activity_time and popup_activity_type then follow at 2131493078 and 2131493079.
   */
  public static int popup_activity_filter = 2131493077;

  public static int popup_activity_time = 2131493078;

  public static int popup_activity_type = 2131493079;

  public static int service_progress_layout = 2131493084;

  public static int user_grant_dialog_layout = 2131493089;

  public static int view_other_login = 2131493091;

  /**
   * widget_layout is a layout, 2131493093, while R$xml.widget_info, 2132017157, is an XML
   * resource; each goes to a lookup for its own type.
   */
  public static int widget_layout = 2131493093;

  private R$layout() {
  }
}
