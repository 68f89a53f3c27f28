/*
 * Holds identifiers for styles and themes, passed to calls such as Activity.setTheme; underscores
 * stand for dots, so Theme_Pick_Dialog names Theme.Pick.Dialog.
 */
package com.evberex.pickup;

public final class R$style {
  public static int AppTheme = 2131886092;

  public static int Base_Theme_Android_pickup = 2131886158;

  public static int DialogFragment = 2131886384;

  public static int FullScreenAlertDialog = 2131886391;

  public static int Theme_Android_pickup = 2131886649;

  public static int Theme_Pick = 2131886752;

  public static int Theme_Pick_Dialog = 2131886753;

  public static int Theme_Pick_NoActionBar = 2131886754;

  public static int Widget_Pick_Button = 2131887251;

  private R$style() {
  }
}
