/*
 * Map contract carrying the KotlinReadOnlyCollection marker, whose builder() hands out a mutable
 * map that build() turns back into a PersistentMap.
 */
package app.immutable;

import java.util.Map;

import markers.KotlinMutableMap;
import markers.KotlinReadOnlyCollection;

public interface PersistentMap<K, V> extends Map<K, V>, KotlinReadOnlyCollection {

    PersistentMapBuilder<K, V> builder();

    public interface PersistentMapBuilder<K, V> extends Map<K, V>, KotlinMutableMap {

        public abstract PersistentMap<K, V> build();

    }

}
