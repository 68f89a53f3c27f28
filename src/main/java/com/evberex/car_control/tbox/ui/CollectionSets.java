/*
 * Copies a collection into an unmodifiable set and throws NullPointerException on a null element.
 * Unlike ArraySets.of, repeats are merged silently, so [a, a, b] gives {a, b}.
 */
package com.evberex.car_control.tbox.ui;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public abstract class CollectionSets {
    public static <E> Set<E> copyOf(Collection<? extends E> collection) {
        HashSet<E> hashSet = new HashSet<>(collection.size());
        for (E element : collection) {
            Objects.requireNonNull(element);
            hashSet.add(element);
        }
        return Collections.unmodifiableSet(hashSet);
    }
}
