/*
 * Builds an unmodifiable seven-element set through ArraySets.of, so any null or repeated argument
 * throws.
 */
package com.evberex.car_control.tbox.ui;

import java.util.Set;

public abstract class SevenElementSets {
    public static Set of(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, Object seventh) {
        return ArraySets.of(new Object[]{first, second, third, fourth, fifth, sixth, seventh});
    }
}
