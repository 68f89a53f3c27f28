/*
 * Holds a phone number and an integer type, both set by the constructor.
 */
package com.evberex.car_control.tbox.model.reqest;

/**
 * 短信请求
 */
public class MsgRequest {
    private String phone;
    private int type;

    public MsgRequest(String phone, int type) {
        this.phone = phone;
        this.type = type;
    }
}
