/*
 * Generic response wrapper holding a success flag, a numeric code, a message and a payload of type
 * T.
 */
package com.evberex.car_control.tbox.model;

public class ControlBaseEntity<T> {

    public boolean ok;
    public int code;
    public String msg;
    public T data;

}
