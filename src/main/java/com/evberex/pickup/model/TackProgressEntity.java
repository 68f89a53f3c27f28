/*
 * Holds a track entry: String ids and numbers plus an int status code.
 */
package com.evberex.pickup.model;

public class TackProgressEntity {

    public String id;
    public int trackStatusCode;

    public String bookingNo;
    public String deliveryCarNo;
    public String fetchCarNo;

}
