/*
 * Holds one car-control password string, which the constructor assigns directly from its argument.
 */
package com.evberex.car_control.tbox.model.reqest;

/**
 * 远控界面密码输入请求
 */
public class PwdCheckRequest {
    private String carControlPassword;

    public PwdCheckRequest(String carControlPassword) {
        this.carControlPassword = carControlPassword;
    }

}
