package com.dralania.lib.album;

import java.util.ArrayList;

/** Stand-in for the image picker: told {@code a()} when nothing is picked, else {@code b(list)} with the MediaMeta picked. */
public interface v_2 {
    void a();

    void b(ArrayList list);
}
