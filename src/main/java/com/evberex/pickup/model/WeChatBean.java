/*
 * Holds two strings set only by the constructor, with no accessors to read them.
 */
package com.evberex.pickup.model;

public class WeChatBean {

    private String code;
    private String authCode;

    public WeChatBean(String code,String authCode) {
        this.code = code;
        this.authCode = authCode;
    }
}
