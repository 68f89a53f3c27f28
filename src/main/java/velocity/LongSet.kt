/*
 * A growable array of longs used as an ordered set with linear-time lookups. Additions append at
 * the end only when the id is absent. Removals shift later elements left, so insertion order is
 * preserved. Clearing resets only the count.
 */
package velocity

import androidx.compose.ui.input.pointer.t_2
import kotlin.math.max

class LongSet {
    /**
     * Starts with capacity 2 and at least doubles whenever `put` writes past the end.
     */
    private var values: LongArray? = null

    private var size = 0

    init {
        values = LongArray(2)
    }

    /**
     * Duplicates are rejected by a linear scan; new ids go at index `size`.
     */
    fun addIfAbsent(id: Long): Boolean {
        if (!this.contains(id)) {
            this.put(size, id)
            return true
        }
        return false
    }

    fun tryAdd(id: Long): Boolean {
        return this.addIfAbsent(id)
    }

    fun clear() {
        // The array is kept; slots at or past `size` are ignored by every reader.
        size = 0
    }

    operator fun contains(id: Long): Boolean {
        for (i in 0..<size) {
            if (values!![i] == id) {
                return true
            }
        }
        return false
    }

    operator fun get(index: Int): Long {
        return t_2.a(values!![index])
    }

    fun getSize(): Int {
        return size
    }

    fun isEmpty(): Boolean {
        return size == 0
    }

    fun remove(id: Long): Boolean {
        for (i in 0..<size) {
            if (id == this[i]) {
                removeAt(i)
                return true
            }
        }
        return false
    }

    fun tryRemove(id: Long): Boolean {
        return this.remove(id)
    }

    /**
     * Preserves order: removing index 0 from [5,7,9] leaves [7,9] with size 2. An index at or past
     * `size` returns false.
     */
    fun removeAt(i: Int): Boolean {
        if (i < size) {
            for (j in i..<size - 1) {
                values!![j] = values!![j + 1]
            }
            size--
            return true
        }
        return false
    }

    /**
     * Writing at index 2 with capacity 2 grows the array to max(3,4)=4. An index past `size`
     * raises `size` to `i + 1`, so any gap slots become visible.
     */
    fun put(i: Int, id: Long) {
        if (i >= values!!.size) {
            values = values!!.copyOf(max(i + 1, values!!.size * 2))
        }
        values!![i] = id
        if (i >= size) {
            size = i + 1
        }
    }
}
