/*
 * Integer codes for the TSP encryption type. EncryptType limits annotated ints to NONE, RSA and
 * AES, and INSTANCE is the sole instance of this static-only holder.
 */
package com.evberex.lion.digital.core;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class TSPEncrypt {

    private TSPEncrypt() {
        super();
    }

    public static final TSPEncrypt INSTANCE = new TSPEncrypt();


    /**
     * 无
     */
    public static final int NONE = 0;
    /**
     * rsa
     */
    public static final int RSA = 1;
    /**
     * aes
     */
    public static final int AES = 2;


    @Retention(RetentionPolicy.RUNTIME)
    @IntDef({NONE, RSA, AES})
    public @interface EncryptType {
    }
}
