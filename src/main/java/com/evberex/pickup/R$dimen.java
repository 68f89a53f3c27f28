/*
 * Holds integer identifiers for dimension resources as public static fields; the number names a
 * dimension, not a size, so code gets pixels through a lookup such as
 * Resources.getDimensionPixelSize. Values rise down the class with gaps, so none follows from
 * another.
 */
package com.evberex.pickup;

public final class R$dimen {
  public static int bottom_nav_icon_height = 2131165269;

  public static int bottom_nav_icon_width = 2131165270;

  public static int bottom_nav_text_margin_top = 2131165271;

  public static int bottom_nav_text_size = 2131165272;

  public static int dp_0 = 2131165359;

  public static int dp_1 = 2131165360;

  /**
   * Identifiers follow the names sorted as text rather than by number: dp_10 at 2131165361 and
   * dp_100 at 2131165362 come before dp_12, while dp_2 only gets 2131165369.
   */
  public static int dp_10 = 2131165361;

  public static int dp_100 = 2131165362;

  public static int dp_12 = 2131165363;

  public static int dp_120 = 2131165364;

  public static int dp_14 = 2131165365;

  public static int dp_16 = 2131165366;

  public static int dp_160 = 2131165367;

  public static int dp_18 = 2131165368;

  public static int dp_2 = 2131165369;

  public static int dp_20 = 2131165370;

  public static int dp_200 = 2131165371;

  public static int dp_22 = 2131165372;

  public static int dp_24 = 2131165373;

  public static int dp_240 = 2131165374;

  public static int dp_28 = 2131165375;

  public static int dp_3 = 2131165376;

  public static int dp_30 = 2131165377;

  public static int dp_34 = 2131165378;

  public static int dp_38 = 2131165379;

  public static int dp_4 = 2131165380;

  public static int dp_40 = 2131165381;

  public static int dp_400 = 2131165382;

  public static int dp_44 = 2131165383;

  public static int dp_48 = 2131165384;

  public static int dp_54 = 2131165385;

  public static int dp_6 = 2131165386;

  public static int dp_60 = 2131165387;

  public static int dp_600 = 2131165388;

  public static int dp_74 = 2131165389;

  public static int dp_8 = 2131165390;

  public static int dp_80 = 2131165391;

  public static int fab_margin = 2131165392;

  /**
   * The only sp_ entry; its neighbors fab_margin at 2131165392 and text_size_bigger at 2131166102
   * sit far apart, one of the gaps between identifiers.
   */
  public static int sp_15 = 2131166090;

  public static int text_size_bigger = 2131166102;

  public static int text_size_huge = 2131166103;

  public static int text_size_large = 2131166104;

  public static int text_size_normal = 2131166105;

  public static int text_size_small = 2131166106;

  public static int widget_dp_140 = 2131166116;

  /**
   * widget_dp_70 sorts after widget_dp_140 as text, so it takes the higher identifier, 2131166117
   * against 2131166116.
   */
  public static int widget_dp_70 = 2131166117;

  public static int widget_dp_72 = 2131166118;

  private R$dimen() {
  }
}
