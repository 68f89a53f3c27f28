package com.evberex.pickup.model;

import android.graphics.Bitmap;

/**
 * What a page asks to share to WeChat: the shared page's path, its thumbnail address and title. The
 * thumbnail, once loaded, is kept as a bitmap (not part of the page's JSON).
 */
public class ShareEntity {
    private String url;
    private String thumbUrl;
    private String title;
    private transient Bitmap bitmap;

    public String getUrl() {
        return url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getTitle() {
        return title;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public String toString() {
        return "ShareEntity{url=" + url + ", thumbUrl=" + thumbUrl + ", title=" + title + "}";
    }
}
