/*
 * Persistent list contract whose update methods (add, set and remove by index, element, collection
 * or predicate) each return a PersistentVector. Its builder() yields a mutable List whose build()
 * gives back a typed PersistentVector.
 */
package app.immutable;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.List;

import functions.ElementPredicate;
import markers.KotlinMutableList;

public interface PersistentVector<E> extends PersistentList<E>, PersistentCollectionBase<E> {

    PersistentVectorBuilder<E> builder();

    PersistentVector addElementAt(int index, E element);

    PersistentVector addElement(E element);

    PersistentVector addAllElements(Collection<? extends E> elements);

    @NonNull
    PersistentVector setElement(int index, E element);

    @NonNull
    PersistentVector removeAt(int index);

    public PersistentVector removeElement(Object element);

    public PersistentVector removeAllElements(Collection<?> elements);

    public PersistentVector removeIf(ElementPredicate predicate);

    public interface PersistentVectorBuilder<E> extends List<E>, PersistentCollectionBase.Builder<E>, KotlinMutableList {

        PersistentVector<E> build();

    }

}
