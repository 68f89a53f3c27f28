/*
 * Builds a list from one value by wrapping it alone in a one-element array and passing that to
 * ArrayUtils.asList.
 */
package com.evberex.car_control.tbox;

import java.util.List;

import app.control.ArrayUtils;

public abstract class ObjectListUtils {

  public static List toList(Object value) {
    return ArrayUtils.asList(new Object[]{value});
  }
}
