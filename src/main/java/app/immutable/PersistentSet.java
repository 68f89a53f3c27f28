/*
 * Joins Set with PersistentCollection and the read-only marker, adding no methods.
 */
package app.immutable;

import java.util.Set;

import markers.KotlinReadOnlyCollection;

public interface PersistentSet<T> extends Set<T>, PersistentCollection<T>, KotlinReadOnlyCollection
{

}
