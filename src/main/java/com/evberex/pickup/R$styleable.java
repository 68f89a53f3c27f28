/*
 * Holds SingleButtonView's attribute array; SingleButtonView_titleText, 0, indexes that array and
 * the TypedArray read with it.
 */
package com.evberex.pickup;

public final class R$styleable {
  public static int[] SingleButtonView = {
    2130969945
  };

  public static int SingleButtonView_titleText = 0;

  private R$styleable() {
  }
}
