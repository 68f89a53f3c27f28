package com.dralania.lib.camera;

/**
 * A width and height in pixels, as a camera offers them. Sizes sort by area, smallest first, which
 * is the order the size sets of {@link SizeMap} keep.
 */
public class PreviewSize implements Comparable<PreviewSize> {
    private final int width;
    private final int height;

    public PreviewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public int compareTo(PreviewSize another) {
        return width * height - another.width * another.height;
    }
}
