package com.dralania.lib.album;

import java.util.ArrayList;

/** Stand-in for the image picker: told {@code onCancel()} when nothing is picked, else {@code onPicked(list)} with the MediaMeta picked. */
public interface OnPickListener {
    void onCancel();

    void onPicked(ArrayList list);
}
