/*
 * Each method builds one Glide request bound to the given context and puts the result into the
 * view; the rounded variants center-crop first so the corners are cut from the cropped image.
 */
package com.evberex.common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/** Loads images into views through Glide. Corner radii are in pixels. */
public final class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();
    private static final int TIMEOUT_MS = 10_000;

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /** Rounds only the chosen corners. */
    public void loadImageWithOptions(Context context, String url, ImageView view, int radius,
                                     boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        // GranularRoundedCorners takes top-left, top-right, bottom-right, bottom-left, hence
        // bottomRight before bottomLeft; an unchosen corner gets radius 0.
        Glide.with(context).load(url)
                .transform(new CenterCrop(), new GranularRoundedCorners(topLeft ? radius : 0, topRight ? radius : 0,
                        bottomRight ? radius : 0, bottomLeft ? radius : 0))
                .into(view);
    }

    public void loadRoundedImage(Context context, String url, ImageView view, int radius) {
        // RoundedCorners needs a radius above 0, so 0 or less becomes 1.
        Glide.with(context).load(url).transform(new CenterCrop(), new RoundedCorners(Math.max(radius, 1))).into(view);
    }

    public void loadCircleImage(Context context, String url, ImageView view) {
        Glide.with(context).load(url).transform(new CircleCrop()).into(view);
    }

    /** Loads a url or a resource id, giving up after a fixed time. */
    public void loadImageWithTimeout(Context context, Object model, ImageView view) {
        // The timeout of 10000 ms applies to the network fetch of a url; a resource id loads
        // locally.
        Glide.with(context).load(model).timeout(TIMEOUT_MS).into(view);
    }

    public void loadGif(Context context, int resId, ImageView view) {
        Glide.with(context).asGif().load(resId).into(view);
    }

    public void clear(Context context, ImageView view) {
        // Cancels any pending load into the view and releases its resources.
        Glide.with(context).clear(view);
    }
}
