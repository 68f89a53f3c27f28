/*
 * Extends PersistentCollection with a nested Builder type, a Collection tagged with the
 * KotlinMutableCollection marker; neither adds methods.
 */
package app.immutable;

import java.util.Collection;

import markers.KotlinMutableCollection;

public interface PersistentCollectionBase<E> extends PersistentCollection<E> {

    public interface Builder<E> extends Collection<E>, KotlinMutableCollection {

    }

}
