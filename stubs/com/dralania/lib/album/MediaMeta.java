package com.dralania.lib.album;

import java.io.Serializable;

/** Stand-in for the image picker: one picked image; {@code a()} its address for an image loader, {@code b()} its file path. */
public class MediaMeta implements Serializable {
    private final String path;

    public MediaMeta(String path) {
        this.path = path;
    }

    public String a() {
        return path;
    }

    public String b() {
        return path;
    }
}
