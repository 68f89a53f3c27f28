package com.evberex.lion.digital.core;

public final class R {

    private R() {
        super();
    }
}
