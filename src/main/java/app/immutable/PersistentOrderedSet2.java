/*
 * Persistent set contract whose addElement and removeElement return a PersistentOrderedSet2, and
 * whose builder is a mutable set that build() turns back into one.
 */
package app.immutable;

import java.util.Set;

import markers.KotlinMutableSet;

public interface PersistentOrderedSet2<E> extends PersistentSet<E>, PersistentCollectionBase<E>{

    PersistentOrderedSetBuilder<E> builder();

    PersistentOrderedSet2 addElement(E element);

    PersistentOrderedSet2 removeElement(Object element);

    public interface PersistentOrderedSetBuilder<E> extends Set<E>, PersistentCollectionBase.Builder<E>, KotlinMutableSet {

        PersistentOrderedSet2 build();

    }

}
