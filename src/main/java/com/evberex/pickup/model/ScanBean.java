package com.evberex.pickup.model;

/**
 * Field names are uppercase as declared; all are null until assigned.
 */
public class ScanBean {
    public String TBOX_SN;
    public String VIN;
    public String ICCID;
}
