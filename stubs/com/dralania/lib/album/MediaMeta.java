package com.dralania.lib.album;

import java.io.Serializable;

/** Stand-in for the image picker: one picked image; {@code getUri()} its address for an image loader, {@code getPath()} its file path. */
public class MediaMeta implements Serializable {
    private final String path;

    public MediaMeta(String path) {
        this.path = path;
    }

    public String getUri() {
        return path;
    }

    public String getPath() {
        return path;
    }
}
