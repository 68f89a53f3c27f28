/*
 * Keeps width:height ratios in lowest terms and interns them in a two-level static cache, so of,
 * parse, inverse and the Parcel creator all return one shared instance per reduced ratio. Equality
 * compares the reduced pair, ordering compares the float quotient, and matches reduces a
 * PreviewSize the same way before comparing it.
 */
package com.dralania.lib.camera;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SparseArrayCompat;

/**
 * 表示一个宽高比。
 */
public class AspectRatio implements Comparable<AspectRatio>, Parcelable {

    /**
     * 默认的宽高比。
     */
    public static final AspectRatio DEFAULT = new AspectRatio(4, 3);

    /**
     * The outer key is the reduced width and the inner key the reduced height, so 16:9 is stored
     * at cache[16][9].
     */
    private static final SparseArrayCompat<SparseArrayCompat<AspectRatio>> cache = new SparseArrayCompat<>(16);

    /**
     * 宽度。
     */
    private final int width;
    /**
     * 高度。
     */
    private final int height;

    /**
     * 构造方法。
     *
     * @param width  宽。
     * @param height 高。
     */
    private AspectRatio(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * 获取2数之间的最大公约数。
     *
     * @param a 数1。
     * @param b 数2。
     * @return int 最大公约数。
     */
    private static int gcd(int a, int b) {
        // Euclid's algorithm: gcd(1920, 1080) steps through (1080, 840), (840, 240), (240, 120),
        // (120, 0) and returns 120.
        while (b != 0) {
            int c = b;
            b = a % b;
            a = c;
        }
        return a;
    }

    /**
     * 根据宽高比获取AspectRatio。
     *
     * @param width  宽。
     * @param height 高。
     * @return 比例对象，如果不存在那么就创建。
     */
    public static AspectRatio of(int width, int height) {
        // Reducing first makes 1920x1080 and 16:9 share the key 16/9 and so the same object; if
        // both arguments are 0 the gcd is 0 and the division throws ArithmeticException.
        int gcd = gcd(width, height);
        width = width / gcd;
        height = height / gcd;
        SparseArrayCompat<AspectRatio> ratios = cache.get(width);
        if (ratios == null) {
            AspectRatio ratio = new AspectRatio(width, height);
            ratios = new SparseArrayCompat<>();
            ratios.put(height, ratio);
            cache.put(width, ratios);
            return ratio;
        } else {
            AspectRatio ratio = ratios.get(height);
            if (ratio == null) {
                ratio = new AspectRatio(width, height);
                ratios.put(height, ratio);
            }
            return ratio;
        }
    }

    /**
     * 根据文本解析为AspectRatio。
     *
     * @param str 文本。
     * @return AspectRatio对象。
     */
    public static AspectRatio parse(String str) {
        // Only the first colon splits, and everything after it must parse as one int, so "4:3:2"
        // ends in IllegalArgumentException while "8:6" yields the cached 4:3.
        int position = str.indexOf(':');
        if (position == -1) {
            throw new IllegalArgumentException("Malformed aspect ratio: " + str);
        }
        try {
            int width = Integer.parseInt(str.substring(0, position));
            int height = Integer.parseInt(str.substring(position + 1));
            return AspectRatio.of(width, height);
        } catch (NumberFormatException e) {
            // NumberFormatException is rewrapped so callers see one exception type for every
            // malformed input.
            throw new IllegalArgumentException("Malformed aspect ratio: " + str, e);
        }
    }

    @Override
    public int compareTo(AspectRatio another) {
        // Equal reduced pairs give 0; any other pair is ordered by float quotient and never gives
        // 0, e.g. 4:3 (1.333) against 16:9 (1.778) gives -1.
        if (equals(another)) {
            return 0;
        } else if (getRatio() - another.getRatio() > 0) {
            return 1;
        }
        return -1;
    }

    /**
     * 获取宽。
     *
     * @return int 宽。
     */
    public int getWidth() {
        return width;
    }

    /**
     * 获取高。
     *
     * @return int 高。
     */
    public int getHeight() {
        return height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 将宽高比取反，将竖屏变为横屏，反之亦然。
     *
     * @return AspectRatio。
     */
    public AspectRatio inverse() {
        // Swapping goes through of, so 4:3 becomes the cached 3:4 instance.
        return AspectRatio.of(height, width);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (this == o) {
            return true;
        } else if (o instanceof AspectRatio) {
            AspectRatio ratio = (AspectRatio) o;
            // Both sides were reduced by of, so comparing the raw fields is enough.
            return width == ratio.width && height == ratio.height;
        }
        return false;
    }

    /**
     * 判断宽高比是否与给定的PreviewSize一致。
     *
     * @param size PreviewSize。
     * @return boolean true表示一致，反之不一致。
     */
    public boolean matches(PreviewSize size) {
        // Reduces the size exactly like of, so 1440x1080 matches 4:3 while 1400x1080, which
        // reduces to 35:27, does not.
        int gcd = gcd(size.getWidth(), size.getHeight());
        int width = size.getWidth() / gcd;
        int height = size.getHeight() / gcd;
        return this.width == width && this.height == height;
    }

    /**
     * 获取宽高比的浮点数值。
     *
     * @return float浮点数值。
     */
    public float getRatio() {
        return width / (float) height;
    }

    @Override
    public int hashCode() {
        // assuming most sizes are <2^16, doing a rotate will give us
        // perfect hashing
        return height ^ ((width << (Integer.SIZE / 2)) | (width >>> (Integer.SIZE / 2)));
    }

    @Override
    public String toString() {
        return width + ":" + height;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Width is written before height; createFromParcel reads them back in that order.
        parcel.writeInt(width);
        parcel.writeInt(height);
    }

    public static final Parcelable.Creator<AspectRatio> CREATOR =
            new Parcelable.Creator<AspectRatio>() {
                @Override
                public AspectRatio createFromParcel(Parcel parcel) {
                    // Java evaluates arguments left to right, so the first readInt is the width;
                    // going through of returns the cached instance rather than a new object.
                    return AspectRatio.of(parcel.readInt(), parcel.readInt());
                }

                @Override
                public AspectRatio[] newArray(int size) {
                    return new AspectRatio[size];
                }
            };
}
