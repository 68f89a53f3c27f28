/*
 * Holds integer identifiers for string resources as public static fields; Context.getString or
 * TextView.setText turn a value into text chosen for the current locale. The number stays the same
 * for every locale, so it can be kept or passed around, while the text it yields may change.
 */
package com.evberex.pickup;

public final class R$string {
  public static int activity = 2131820573;

  public static int activity_style = 2131820574;

  public static int activity_time = 2131820575;

  public static int activity_way = 2131820576;

  public static int add_car = 2131820577;

  public static int agree = 2131820578;

  public static int agreement = 2131820579;

  public static int alipay = 2131820580;

  public static int app_name = 2131820585;

  public static int appointment_maintenance = 2131820587;

  public static int ask_question = 2131820588;

  public static int badge = 2131820589;

  public static int bind_car_no = 2131820593;

  public static int buy_car = 2131820602;

  public static int car_detail = 2131820614;

  public static int channel_description = 2131820619;

  public static int channel_name = 2131820620;

  public static int code_error = 2131820635;

  public static int create = 2131820651;

  public static int dear_user = 2131820653;

  public static int default_sigin = 2131820657;

  public static int dingdan = 2131820662;

  /**
   * disagree, agree and i_agree are three separate entries, 2131820663, 2131820578 and 2131820717,
   * so each lookup must name the text it wants.
   */
  public static int disagree = 2131820663;

  public static int draw_times = 2131820666;

  public static int dt = 2131820668;

  public static int e_book = 2131820669;

  public static int error_url = 2131820688;

  public static int exit_confirm = 2131820690;

  public static int filter = 2131820694;

  public static int hot_topic = 2131820716;

  public static int i_agree = 2131820717;

  public static int i_see = 2131820718;

  public static int integral = 2131820731;

  public static int jq_qd = 2131820737;

  public static int light_book = 2131820756;

  public static int login_see_more = 2131820769;

  public static int love_car = 2131820771;

  public static int maintenance_evaluation = 2131820845;

  public static int maintenance_records = 2131820846;

  public static int manage_buy_car = 2131820847;

  public static int member = 2131820870;

  public static int mine = 2131820873;

  public static int my_car = 2131820940;

  public static int no_bind_car = 2131820943;

  public static int offline = 2131820947;

  public static int one_key_help = 2131820950;

  public static int one_key_login = 2131820951;

  /**
   * one_month, three_month and six_month exist here with no two_month, while R$id has
   * tv_one_month, tv_two_month and tv_three_month, so matching ids and strings by suffix does not
   * line up one to one.
   */
  public static int one_month = 2131820952;

  public static int online = 2131820953;

  public static int online_see = 2131820954;

  public static int online_service = 2131820955;

  public static int online_tip = 2131820956;

  public static int order = 2131820959;

  public static int order_taste = 2131820963;

  public static int order_time = 2131820964;

  /**
   * param_error at 2131820971 and params_error at 2131820975 differ by one letter but are separate
   * strings, so their texts can differ.
   */
  public static int param_error = 2131820971;

  public static int params_error = 2131820975;

  public static int please_agree_agreement = 2131821007;

  public static int please_install_wechat = 2131821008;

  public static int post_article = 2131821015;

  /**
   * privacy_agreement jumps to 2131821235 from post_article at 2131821015, a gap of 220, so string
   * identifiers cannot be predicted from their neighbors.
   */
  public static int privacy_agreement = 2131821235;

  public static int quanyi = 2131821239;

  public static int recommend = 2131821248;

  public static int reload = 2131821249;

  public static int search_activity = 2131821256;

  public static int search_key_word = 2131821257;

  public static int service = 2131821271;

  public static int shop_address = 2131821275;

  public static int six_month = 2131821279;

  public static int store = 2131821304;

  public static int three_month = 2131821323;

  public static int title_manage = 2131821338;

  /**
   * un_online, 2131821348, is a separate entry from offline, 2131820947, and online, 2131820953.
   */
  public static int un_online = 2131821348;

  public static int url_load_error = 2131821352;

  public static int url_not_empty = 2131821353;

  public static int use_car_sence = 2131821354;

  /**
   * user_grant_tips0 to user_grant_tips2 take the consecutive values 2131821355 to 2131821357.
   */
  public static int user_grant_tips0 = 2131821355;

  public static int user_grant_tips1 = 2131821356;

  public static int user_grant_tips2 = 2131821357;

  public static int wechat = 2131821373;

  /**
   * The eleven widget_ strings, widget_find_car to widget_window, occupy one unbroken run from
   * 2131821374 to 2131821384.
   */
  public static int widget_find_car = 2131821374;

  public static int widget_front_defrost = 2131821375;

  public static int widget_km_unit = 2131821376;

  public static int widget_lock = 2131821377;

  public static int widget_login_rely_pickup = 2131821378;

  public static int widget_my_pickup = 2131821379;

  public static int widget_oil_remain_percent = 2131821380;

  public static int widget_oil_value = 2131821381;

  public static int widget_start_pickup_journey = 2131821382;

  public static int widget_update_time = 2131821383;

  public static int widget_window = 2131821384;

  public static int y_c_c_s = 2131821385;

  public static int y_h_q_y = 2131821386;

  private R$string() {
  }
}
