/*
 * Holds integer identifiers for animation resources as public static fields, in a final class
 * whose private constructor stops instantiation.
 */
package com.evberex.pickup;

public final class R$anim {
  public static int dialog_bottom_enter = 2130771996;

  public static int dialog_bottom_exit = 2130771997;

  public static int dialog_enter = 2130771998;

  public static int dialog_exit = 2130771999;

  public static int slide_in_bottom = 2130772019;

  public static int translate_in_bottom = 2130772022;

  public static int translate_out_top = 2130772023;

  private R$anim() {
  }
}
