/*
 * Static factories that obtain a persistent vector, ordered set and hash map from the Compose
 * runtime's bundled immutable-collections implementation and expose them through this package's
 * interfaces.
 */
package app.immutable;

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.UtilsKt;
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMap;
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.persistentOrderedSet.PersistentOrderedSet;

public abstract class PersistentCollectionsKt {

    public static final PersistentVector persistentVectorOf() {
        return UtilsKt.persistentVectorOf();
    }

    /**
     * Delegates to the ordered-set companion. The result is returned without a cast, so its type
     * must already fit PersistentOrderedSet2.
     */
    public static final PersistentOrderedSet2 persistentOrderedSetOf() {
        return PersistentOrderedSet.Companion.a();
    }

    public static final PersistentMap persistentHashMapOf() {
        return PersistentHashMap.Companion.a();
    }
}
