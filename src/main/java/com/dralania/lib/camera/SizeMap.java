package com.dralania.lib.camera;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * The sizes a camera offers, grouped by their aspect ratio.
 */
class SizeMap {
    private final Map<AspectRatio, SortedSet<PreviewSize>> map = new LinkedHashMap<>();

    void add(PreviewSize size) {
        map.computeIfAbsent(AspectRatio.of(size.getWidth(), size.getHeight()), ratio -> new TreeSet<>()).add(size);
    }

    /** The sizes of this ratio, smallest first; null when the camera offers none. */
    SortedSet<PreviewSize> sizes(AspectRatio ratio) {
        return map.get(ratio);
    }

    Set<AspectRatio> ratios() {
        return map.keySet();
    }

    void clear() {
        map.clear();
    }
}
