/*
 * Holds integer identifiers for color resources as public static int fields in a final class with
 * a private constructor; a value becomes a color only through a lookup such as Context.getColor.
 * Because the fields are not final, each use reads the value at run time, and none can serve as a
 * switch case label.
 */
package com.evberex.pickup;

public final class R$color {
  public static int black = 2131099686;

  public static int black_072F2F2F = 2131099687;

  public static int black_2F2F2F = 2131099690;

  public static int black_433928 = 2131099693;

  public static int brown = 2131099706;

  public static int colorAccent = 2131099720;

  public static int colorPrimary = 2131099721;

  public static int colorPrimaryDark = 2131099722;

  public static int gray_646464 = 2131099796;

  public static int gray_999999 = 2131099798;

  public static int gray_D1D1D1 = 2131099799;

  public static int gray_E0E0E0 = 2131099800;

  public static int gray_EAEAEA = 2131099801;

  public static int gray_F9 = 2131099802;

  public static int gray_F9F8F7 = 2131099803;

  public static int gray_FBFBFA = 2131099804;

  public static int gray_line = 2131099812;

  public static int red = 2131100500;

  public static int selector_single_choice_text = 2131100515;

  /**
   * Same name as R$drawable.splash_screen_background but a different value, 2131100518 against
   * 2131231156, since each resource type numbers its entries separately.
   */
  public static int splash_screen_background = 2131100518;

  public static int splash_screen_icon_background = 2131100519;

  public static int transparent = 2131100532;

  public static int transparent10 = 2131100533;

  public static int transparent80 = 2131100534;

  public static int white = 2131100546;

  public static int white_half = 2131100548;

  public static int white_light = 2131100549;

  public static int yellow = 2131100550;

  public static int yellow_d9 = 2131100551;

  public static int yellow_e0 = 2131100552;

  private R$color() {
  }
}
