/*
 * Wraps a ScanBean set at construction, for passing as a Serializable.
 */
package com.evberex.pickup.model;

import java.io.Serializable;

public class ScanEntity implements Serializable {

    public ScanBean result ;

    public ScanEntity(ScanBean result) {
        this.result = result;
    }
}
