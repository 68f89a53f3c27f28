package com.evberex.common.utils;

/** Timber tags of the app's log areas: the H5 bridge and the NTSP platform. */
public enum TimberTag {
    PICK_UP_H5,
    NTSP
}
