/*
 * Combines Collection with the KotlinReadOnlyCollection marker and declares no methods.
 */
package app.immutable;

import java.util.Collection;

import markers.KotlinReadOnlyCollection;

public interface PersistentCollection<T> extends Collection<T>, KotlinReadOnlyCollection {

}
