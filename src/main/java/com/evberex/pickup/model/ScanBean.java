/*
 * Holds three public String fields whose upper-case names are used as they stand.
 */
package com.evberex.pickup.model;

import java.io.Serializable;

public class ScanBean implements Serializable {
    public String TBOX_SN;
    public String VIN;
    public String ICCID;
}
