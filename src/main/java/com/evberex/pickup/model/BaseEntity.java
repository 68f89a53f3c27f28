/*
 * Wraps a response: an int code, a message, an ok flag and a typed data payload that subclasses
 * fix.
 */
package com.evberex.pickup.model;

public class BaseEntity<T> {

    public int code;
    public T data;
    public String msg;
    public boolean ok;


}
