/*
 * Holds one attribute identifier, whose value R$styleable.SingleButtonView repeats as its only
 * element.
 */
package com.evberex.pickup;

public final class R$attr {
  public static int titleText = 2130969945;

  private R$attr() {
  }
}
