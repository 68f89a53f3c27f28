/*
 * Holds integer identifiers for mipmap image resources as public static fields, resolved by calls
 * such as ImageView.setImageResource or Resources.getDrawable. Several names here, such as
 * icon_search and maintenance_records, also occur in R$drawable or R$string with other values,
 * because each resource type numbers its entries separately, so a value is only meaningful with
 * the lookup for its own type.
 */
package com.evberex.pickup;

public final class R$mipmap {
  public static int bg_common_pickup = 2131623943;

  public static int bg_default_pickup = 2131623944;

  public static int bg_default_pickup_yellow = 2131623945;

  public static int bg_draw = 2131623946;

  public static int bg_e_book = 2131623947;

  public static int bg_light_book = 2131623957;

  public static int bg_mine_header = 2131623962;

  public static int bg_online_service = 2131623963;

  public static int bg_root = 2131623971;

  public static int bg_s_m = 2131623974;

  public static int bg_sense_of_car_use = 2131623975;

  public static int bg_service_header = 2131623976;

  public static int bg_use_qy = 2131623978;

  public static int ic_input_no = 2131623986;

  /**
   * ic_launcher, ic_launcher_new, ic_launcher_round and ic_launcher_test take four consecutive
   * values, 2131623987 to 2131623990.
   */
  public static int ic_launcher = 2131623987;

  public static int ic_launcher_new = 2131623988;

  public static int ic_launcher_round = 2131623989;

  public static int ic_launcher_test = 2131623990;

  public static int ic_popup_cancel = 2131623992;

  public static int ic_scan_album = 2131623993;

  public static int ic_scan_close = 2131623994;

  public static int ic_share_wx_friends = 2131623995;

  public static int ic_share_wx_time_line = 2131623996;

  /**
   * ic_torch_close precedes ic_torch_open because c sorts before o; the values are 2131623997 and
   * 2131623998.
   */
  public static int ic_torch_close = 2131623997;

  public static int ic_torch_open = 2131623998;

  public static int icon_add_article = 2131623999;

  public static int icon_appointment_maintenance = 2131624001;

  public static int icon_ask_question = 2131624002;

  public static int icon_black_close = 2131624006;

  public static int icon_buy_car_small = 2131624008;

  public static int icon_car_control = 2131624010;

  public static int icon_choiceness = 2131624019;

  public static int icon_control_setting = 2131624023;

  public static int icon_default_avatar = 2131624025;

  public static int icon_empty = 2131624027;

  public static int icon_gc = 2131624037;

  public static int icon_gc_select = 2131624038;

  /**
   * icon_home, icon_home_select and icon_home_select_gif are three separate images; icon_mine,
   * icon_my_car and icon_store follow the same three-name pattern, while the service set is
   * icon_service_select, icon_service_select_gif, icon_service_small and icon_service_unselect.
   */
  public static int icon_home = 2131624040;

  public static int icon_home_select = 2131624041;

  public static int icon_home_select_gif = 2131624042;

  public static int icon_maintenance_evaluation = 2131624047;

  public static int icon_message = 2131624048;

  public static int icon_mine = 2131624049;

  public static int icon_mine_select = 2131624050;

  public static int icon_mine_select_gif = 2131624051;

  public static int icon_my_car = 2131624052;

  public static int icon_my_car_select = 2131624053;

  public static int icon_my_car_select_gif = 2131624054;

  public static int icon_one_key_help = 2131624055;

  public static int icon_order_car = 2131624056;

  public static int icon_play = 2131624057;

  public static int icon_preferred = 2131624058;

  /**
   * Progress icons come in passed, selected and un_selected forms for steps 01 to 03, nine entries
   * in all; step 00 has only passed and selected, so a name built from a step and a form has no 00
   * un_selected entry.
   */
  public static int icon_progress_00_passed = 2131624059;

  public static int icon_progress_00_selected = 2131624060;

  public static int icon_progress_01_passed = 2131624061;

  public static int icon_progress_01_selected = 2131624062;

  public static int icon_progress_01_un_selected = 2131624063;

  public static int icon_progress_02_passed = 2131624064;

  public static int icon_progress_02_selected = 2131624065;

  public static int icon_progress_02_un_selected = 2131624066;

  public static int icon_progress_03_passed = 2131624067;

  public static int icon_progress_03_selected = 2131624068;

  public static int icon_progress_03_un_selected = 2131624069;

  public static int icon_red_slogon = 2131624070;

  public static int icon_search = 2131624071;

  public static int icon_service_select = 2131624072;

  public static int icon_service_select_gif = 2131624073;

  public static int icon_service_small = 2131624074;

  public static int icon_service_unselect = 2131624075;

  public static int icon_setting = 2131624076;

  public static int icon_share = 2131624077;

  public static int icon_sign = 2131624079;

  public static int icon_store = 2131624082;

  public static int icon_store_select = 2131624083;

  public static int icon_store_select_gif = 2131624084;

  public static int icon_white_close = 2131624094;

  public static int icon_z_j_f = 2131624101;

  public static int kp_12_logo = 2131624103;

  public static int kp_13_logo = 2131624104;

  /**
   * Same name as R$string.maintenance_records at 2131820846, but this value, 2131624105, names an
   * image, not text.
   */
  public static int maintenance_records = 2131624105;

  public static int pick_up_control_widget = 2131624107;

  /**
   * Shares its name with R$string.widget_find_car at 2131821374; the image and the text have
   * different identifiers and lookups.
   */
  public static int widget_find_car = 2131624110;

  public static int widget_icon_lock = 2131624111;

  public static int widget_window = 2131624112;

  public static int window_cs = 2131624113;

  private R$mipmap() {
  }
}
