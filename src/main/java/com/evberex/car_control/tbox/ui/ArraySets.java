/*
 * Builds an unmodifiable set from an array. A null element throws NullPointerException, and a
 * repeated element throws IllegalArgumentException, so {a, b, a} fails on the second a.
 */
package com.evberex.car_control.tbox.ui;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public abstract class ArraySets {
    public static <T> Set<T> of(T[] elements) {
        HashSet<T> hashSet = new HashSet<>(elements.length);
        for (T element : elements) {
            Objects.requireNonNull(element);
            if (!hashSet.add(element)) {
                throw new IllegalArgumentException("duplicate element: " + element);
            }
        }
        return Collections.unmodifiableSet(hashSet);
    }
}
