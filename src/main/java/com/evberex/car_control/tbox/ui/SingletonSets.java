/*
 * Wraps one non-null element in an unmodifiable set through ArraySets.of.
 */
package com.evberex.car_control.tbox.ui;

import java.util.Set;

public abstract class SingletonSets {
    public static Set of(Object element) {
        return ArraySets.of(new Object[]{element});
    }
}
