/*
 * Persistent list contract whose default subList returns SubList, a view that reads through to the
 * source list by index offset instead of copying elements. SubList keeps the source, a start
 * offset and a fixed size, and nested sublists collapse onto the original source.
 */
package app.immutable;

import androidx.compose.runtime.external.kotlinx.collections.immutable.internal.ListImplementation;

import java.util.List;

import markers.KotlinReadOnlyCollection;

public interface PersistentList<T> extends List<T>, PersistentCollection<T>, KotlinReadOnlyCollection {

    @Override
    default PersistentList<T> subList(int fromIndex, int toIndex) {
        return new SubList<T>(this, fromIndex, toIndex);
    }

    public final class SubList<T> extends kotlin.collections.AbstractList<T> implements PersistentList<T> {

        private final int fromIndex;

        private final PersistentList<T> source;

        private final int toIndex;

        /**
         * Element count fixed at construction as toIndex - fromIndex, so a view from 2 to 5 holds
         * 3 elements.
         */
        private int _size;

        public SubList(PersistentList<T> source, int fromIndex, int toIndex) {
            this.source = source;
            this.fromIndex = fromIndex;
            this.toIndex = toIndex;
            // Bounds are checked against the source size by the library helper before the size is
            // computed.
            ListImplementation.checkRangeIndexes$runtime_release(fromIndex, toIndex, source.size());
            this._size = toIndex - fromIndex;
        }

        @Override
        public T get(int index) {
            ListImplementation.checkElementIndex$runtime_release(index, _size);
            // The index is checked against the view's size, then shifted by the start offset: with
            // fromIndex 2, get(1) reads source.get(3).
            return this.source.get(fromIndex + index);
        }

        @Override
        public int getSize() {
            return this._size;
        }

        @Override
        public PersistentList<T> subList(int fromIndex, int toIndex) {
            ListImplementation.checkRangeIndexes$runtime_release(fromIndex, toIndex, this._size);
            // Builds the new view on the original source rather than on this view, so offsets add
            // up. subList(1, 3) of a view starting at 2 covers source indexes 3 to 5, and reads
            // never pass through a chain of views.
            return new SubList<T>(this.source, this.fromIndex + fromIndex, this.fromIndex + toIndex);
        }
    }
}
