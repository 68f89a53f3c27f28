/*
 * Holds one rid string, set only by the constructor and not exposed through any getter.
 */
package com.evberex.pickup.model.request;

public class RegisterPushReq {
    private String rid;

    public RegisterPushReq(String rid) {
        this.rid = rid;
    }
}
