/*
 * Holds integer identifiers for view ids as public static fields; code passes a value to a lookup
 * such as View.findViewById or Activity.findViewById, which searches the current view tree for the
 * view declared with that id and returns null when none matches. One id value can be declared in
 * several layouts, so which view comes back depends on the tree searched, not on this class.
 * Identifiers rise in the order the names sort character by character, with gaps, and the fields
 * are non-final, so every use reads them at run time.
 */
package com.evberex.pickup;

public final class R$id {
  /**
   * The first and lowest id, 2131296354; aiv_home_search follows at 2131296356, so even early
   * neighbors skip values.
   */
  public static int aiv_card_content = 2131296354;

  public static int aiv_home_search = 2131296356;

  public static int aiv_item = 2131296357;

  public static int aiv_message = 2131296358;

  /**
   * avatar_1 to avatar_3 take the consecutive values 2131296376 to 2131296378; elsewhere runs
   * break, as the jump from cl_content at 2131296458 to cl_gl at 2131296461 shows.
   */
  public static int avatar_1 = 2131296376;

  public static int avatar_2 = 2131296377;

  public static int avatar_3 = 2131296378;

  public static int banner_image = 2131296382;

  public static int btn_agree = 2131296398;

  public static int btn_cancel = 2131296399;

  public static int btn_car_detail = 2131296400;

  public static int btn_order_taste = 2131296404;

  public static int btn_retry = 2131296408;

  public static int buy_car_skeleton = 2131296413;

  /**
   * cL_top_header sits between buy_car_skeleton and car_control_banner because capital L sorts
   * before every lowercase letter, so cL precedes ca.
   */
  public static int cL_top_header = 2131296414;

  public static int car_control_banner = 2131296420;

  public static int cb_first_enter_agree = 2131296424;

  public static int cd_e_book = 2131296428;

  public static int cd_light_e_book = 2131296430;

  public static int cd_use_car_sense = 2131296436;

  public static int cl_after_service = 2131296452;

  public static int cl_buy_tab = 2131296455;

  public static int cl_center_menu = 2131296457;

  public static int cl_content = 2131296458;

  public static int cl_gl = 2131296461;

  public static int cl_header = 2131296462;

  public static int cl_my_car = 2131296464;

  public static int cl_root = 2131296467;

  public static int cl_root_content = 2131296468;

  public static int cl_tab = 2131296470;

  public static int cl_zjf = 2131296471;

  /**
   * container at 2131296485 and container_phones at 2131296486 are separate ids; a lookup for one
   * never returns a view declared with the other.
   */
  public static int container = 2131296485;

  public static int container_phones = 2131296486;

  public static int content_view = 2131296489;

  public static int error_layout = 2131296556;

  public static int fl_root = 2131296574;

  /**
   * fragment is a view id, 2131296580, with no link in value to any R$layout fragment_ entry such
   * as fragment_me at 2131492946.
   */
  public static int fragment = 2131296580;

  public static int grid_item_image = 2131296593;

  public static int gv_content = 2131296597;

  public static int gv_more_list = 2131296600;

  public static int hil_content = 2131296609;

  public static int ic_avatar = 2131296615;

  public static int image = 2131296622;

  public static int info_cl_root_view = 2131296634;

  public static int inner_info_banner = 2131296635;

  public static int inner_ll_indicator = 2131296636;

  public static int iv_activity = 2131296651;

  public static int iv_add_article = 2131296652;

  public static int iv_add_info = 2131296653;

  public static int iv_after_sale = 2131296654;

  public static int iv_album = 2131296655;

  /**
   * iv_arrow_3 directly follows at 2131296658; this class declares no iv_arrow_1 or iv_arrow_2, so
   * the suffix does not mark a position in a series here.
   */
  public static int iv_arrow = 2131296657;

  public static int iv_arrow_3 = 2131296658;

  public static int iv_close = 2131296663;

  public static int iv_close_z_j_f = 2131296664;

  public static int iv_config = 2131296665;

  public static int iv_default_car = 2131296668;

  public static int iv_dt = 2131296671;

  public static int iv_evaluation = 2131296673;

  public static int iv_front = 2131296675;

  public static int iv_gc = 2131296676;

  public static int iv_home = 2131296680;

  public static int iv_ht2 = 2131296681;

  public static int iv_huizhang = 2131296682;

  public static int iv_input_no = 2131296683;

  public static int iv_kp12_store = 2131296684;

  public static int iv_kp13_store = 2131296685;

  public static int iv_location = 2131296689;

  public static int iv_lt = 2131296690;

  public static int iv_lt2 = 2131296691;

  public static int iv_menu = 2131296694;

  public static int iv_message = 2131296695;

  public static int iv_mine = 2131296696;

  public static int iv_more = 2131296697;

  public static int iv_my_car = 2131296698;

  public static int iv_one_pic = 2131296700;

  public static int iv_order_car = 2131296701;

  public static int iv_phone = 2131296702;

  public static int iv_play = 2131296705;

  public static int iv_popup_close = 2131296707;

  public static int iv_popup_image = 2131296708;

  /**
   * iv_progress_0 to iv_progress_3 run from 2131296710 to 2131296713; view_0_circle to
   * view_3_circle and view_line_00 to view_line_31 repeat the digits 0 to 3 further down.
   */
  public static int iv_progress_0 = 2131296710;

  public static int iv_progress_1 = 2131296711;

  public static int iv_progress_2 = 2131296712;

  public static int iv_progress_3 = 2131296713;

  public static int iv_right_arrow = 2131296716;

  public static int iv_s_j = 2131296719;

  public static int iv_see = 2131296721;

  public static int iv_settting = 2131296723;

  public static int iv_shop_src = 2131296724;

  public static int iv_sign = 2131296725;

  public static int iv_slogon = 2131296726;

  public static int iv_store = 2131296729;

  public static int iv_style = 2131296730;

  public static int iv_support = 2131296732;

  public static int iv_time = 2131296734;

  public static int iv_torch = 2131296736;

  public static int iv_way = 2131296738;

  public static int iv_wechat = 2131296739;

  public static int iv_z_j_f = 2131296741;

  public static int layout_empty = 2131296747;

  public static int ll_activity = 2131296758;

  public static int ll_activity_style = 2131296759;

  public static int ll_activity_time = 2131296760;

  public static int ll_activity_way = 2131296761;

  public static int ll_agreement = 2131296762;

  public static int ll_appointment = 2131296766;

  public static int ll_ask = 2131296767;

  public static int ll_badge = 2131296770;

  public static int ll_brand = 2131296773;

  public static int ll_default_car = 2131296785;

  public static int ll_draw_root_view = 2131296786;

  public static int ll_find_car = 2131296792;

  public static int ll_front_cs = 2131296794;

  public static int ll_gc = 2131296795;

  public static int ll_header_search = 2131296797;

  public static int ll_home = 2131296799;

  public static int ll_integral = 2131296800;

  public static int ll_interest = 2131296801;

  public static int ll_lock = 2131296808;

  public static int ll_member = 2131296810;

  public static int ll_mine = 2131296811;

  public static int ll_my_car = 2131296812;

  public static int ll_name = 2131296814;

  public static int ll_no_car = 2131296815;

  public static int ll_order = 2131296816;

  public static int ll_pic = 2131296819;

  public static int ll_post_article = 2131296821;

  public static int ll_root_view = 2131296830;

  public static int ll_share_cell = 2131296834;

  public static int ll_shop = 2131296835;

  public static int ll_store = 2131296837;

  public static int ll_track_progress = 2131296841;

  public static int ll_user_name = 2131296844;

  public static int ll_window = 2131296845;

  /**
   * main is a view id, 2131296849, unrelated in value to R$layout.activity_main at 2131492901;
   * setContentView takes the layout value and findViewById takes this one.
   */
  public static int main = 2131296849;

  public static int my_bottom_ch_tabLayout = 2131296911;

  public static int oil_progressBar = 2131296938;

  /**
   * pb_store_web and pb_web, like wv_content and wv_store_content below, have similar names but
   * are distinct ids, so each lookup must name the one declared in its layout.
   */
  public static int pb_store_web = 2131296968;

  public static int pb_web = 2131296969;

  public static int refresh_layout = 2131296990;

  public static int right_icon = 2131296999;

  public static int rv_activity_list = 2131297008;

  public static int rv_bottom_menu = 2131297010;

  public static int rv_home = 2131297014;

  public static int rv_images = 2131297015;

  public static int rv_need_login = 2131297017;

  public static int rv_shop_list = 2131297020;

  public static int rv_single_button = 2131297021;

  public static int rv_together_root = 2131297022;

  public static int rv_topic_content = 2131297023;

  public static int sb = 2131297027;

  public static int sbv_filter_content = 2131297028;

  public static int share_we_chat = 2131297050;

  public static int share_we_chat_time_line = 2131297051;

  /**
   * shimmer_container_buy_car and shimmer_view_container are two ids, 2131297054 and 2131297055;
   * neither is R$id.skeleton, which sorts after them at 2131297061.
   */
  public static int shimmer_container_buy_car = 2131297054;

  public static int shimmer_view_container = 2131297055;

  public static int skeleton = 2131297061;

  public static int skeleton_store = 2131297062;

  public static int small_avatar = 2131297070;

  public static int spv_progress = 2131297087;

  public static int stl_buy_car_root = 2131297105;

  public static int stl_recommend_car_root = 2131297108;

  public static int subtitle_text = 2131297113;

  public static int surfaceView = 2131297115;

  public static int sv_content = 2131297116;

  public static int sv_root_view = 2131297118;

  /**
   * text_line_1 to text_line_3 take 2131297144 to 2131297146, and tv_label_1 to tv_label_3 later
   * take 2131297247 to 2131297249, each trio in one unbroken run.
   */
  public static int text_line_1 = 2131297144;

  public static int text_line_2 = 2131297145;

  public static int text_line_3 = 2131297146;

  /**
   * title_text, a view id at 2131297158, is not R$attr.titleText, the attribute at 2130969945; the
   * two belong to different resource types and are not interchangeable.
   */
  public static int title_text = 2131297158;

  public static int top_large_view = 2131297167;

  public static int tv_activity_desc = 2131297181;

  public static int tv_activity_label = 2131297182;

  public static int tv_address = 2131297183;

  public static int tv_after_sale = 2131297184;

  public static int tv_article_desc = 2131297190;

  public static int tv_article_label = 2131297191;

  public static int tv_buy = 2131297196;

  public static int tv_cancel = 2131297197;

  public static int tv_car_control = 2131297198;

  public static int tv_car_order = 2131297204;

  public static int tv_choice_first = 2131297212;

  public static int tv_choice_first_1 = 2131297213;

  public static int tv_choice_second = 2131297214;

  public static int tv_choice_video = 2131297215;

  public static int tv_config = 2131297216;

  public static int tv_content = 2131297217;

  public static int tv_draw_times = 2131297226;

  public static int tv_evaluation = 2131297232;

  public static int tv_gc = 2131297237;

  public static int tv_go_to_login = 2131297238;

  public static int tv_gz = 2131297239;

  public static int tv_home = 2131297240;

  public static int tv_hz_count = 2131297241;

  public static int tv_label_1 = 2131297247;

  public static int tv_label_2 = 2131297248;

  public static int tv_label_3 = 2131297249;

  public static int tv_launch_user_privacy_policy = 2131297250;

  public static int tv_lever_count = 2131297257;

  public static int tv_lever_tip = 2131297258;

  public static int tv_location = 2131297259;

  public static int tv_login_to_app = 2131297260;

  public static int tv_menu_name = 2131297265;

  public static int tv_mine = 2131297267;

  public static int tv_more_pic = 2131297269;

  public static int tv_my_car = 2131297271;

  public static int tv_offline = 2131297276;

  public static int tv_oil = 2131297277;

  public static int tv_oil_remain = 2131297280;

  /**
   * tv_one_month, tv_two_month and tv_three_month are spread by sort order over 2131297282,
   * 2131297361 and 2131297344, so three_month gets a lower value than two_month.
   */
  public static int tv_one_month = 2131297282;

  public static int tv_online = 2131297284;

  public static int tv_order = 2131297285;

  public static int tv_ql_coin = 2131297299;

  public static int tv_see = 2131297316;

  public static int tv_service = 2131297319;

  public static int tv_shop_address = 2131297320;

  public static int tv_shop_name = 2131297321;

  public static int tv_shop_open_time = 2131297322;

  public static int tv_sign_content = 2131297323;

  public static int tv_single_select = 2131297324;

  public static int tv_store = 2131297327;

  public static int tv_sub_title = 2131297328;

  public static int tv_support = 2131297331;

  public static int tv_tag = 2131297337;

  public static int tv_three_month = 2131297344;

  public static int tv_ticker = 2131297345;

  public static int tv_time = 2131297346;

  public static int tv_time_content = 2131297347;

  public static int tv_time_label = 2131297348;

  /**
   * tv_title at 2131297350 is followed directly by tv_title_00 to tv_title_03 at 2131297351 to
   * 2131297354; all five are separate ids.
   */
  public static int tv_title = 2131297350;

  public static int tv_title_00 = 2131297351;

  public static int tv_title_01 = 2131297352;

  public static int tv_title_02 = 2131297353;

  public static int tv_title_03 = 2131297354;

  public static int tv_two_month = 2131297361;

  public static int tv_update_time = 2131297366;

  /**
   * tv_user_name at 2131297367 and tv_username at 2131297369 differ only by an underscore but are
   * separate ids, so a lookup must use the exact name declared on the target view.
   */
  public static int tv_user_name = 2131297367;

  public static int tv_username = 2131297369;

  public static int tv_wechat = 2131297372;

  public static int vf_message = 2131297381;

  public static int video_view = 2131297382;

  public static int view_0_circle = 2131297383;

  public static int view_1_circle = 2131297384;

  public static int view_2_circle = 2131297385;

  public static int view_3_circle = 2131297386;

  public static int view_divider = 2131297390;

  /**
   * view_has_msg and view_home_has_msg are separate ids, 2131297391 and 2131297392, so setting
   * visibility through one does not affect the view carrying the other.
   */
  public static int view_has_msg = 2131297391;

  public static int view_home_has_msg = 2131297392;

  /**
   * view_line_00 to view_line_31 pair each digit 0 to 3 with 0 or 1, giving eight ids in one
   * unbroken run from 2131297396 to 2131297403.
   */
  public static int view_line_00 = 2131297396;

  public static int view_line_01 = 2131297397;

  public static int view_line_10 = 2131297398;

  public static int view_line_11 = 2131297399;

  public static int view_line_20 = 2131297400;

  public static int view_line_21 = 2131297401;

  public static int view_line_30 = 2131297402;

  public static int view_line_31 = 2131297403;

  public static int view_pager = 2131297405;

  public static int view_recommend_pager = 2131297406;

  public static int viewfinderView = 2131297414;

  public static int web_tool_bar = 2131297417;

  public static int widget_root = 2131297419;

  /**
   * wv_content and wv_store_content, 2131297429 and 2131297430, close the class; wv_store_content
   * holds the highest id value declared here.
   */
  public static int wv_content = 2131297429;

  public static int wv_store_content = 2131297430;

  /**
   * The private constructor and final class leave static field access as the only way to use these
   * ids.
   */
  private R$id() {
  }
}
