/*
 * Holds popup settings as int codes plus String id, image and jump value.
 */
package com.evberex.pickup.model;

public class PopupBean {

    public int frequency;
    public String id;
    public String image;
    public int jumpType;
    public String jumpValue;
    public int platform;
    public int status;
    public int type;

}
