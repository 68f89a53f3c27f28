package com.dralania.lib.album;

import android.content.Context;
import android.widget.ImageView;

/** Stand-in for the image picker: the app's image loader for its thumbnails, previews and full images. */
public interface AlbumImageLoader {
    void a(Context context, MediaMeta meta, ImageView view);

    void b(Context context, MediaMeta meta, ImageView view);

    void c(Context context, MediaMeta meta, ImageView view);
}
