/*
 * Pairs a code with a new car-control password; the constructor stores both arguments as given.
 */
package com.evberex.car_control.tbox.model.reqest;

/**
 * 远控界面密码重置请求
 */
public class UpdatePwdRequest {
    private String code;
    private String carControlPassword;

    public UpdatePwdRequest(String code, String carControlPassword) {
        this.code = code;
        this.carControlPassword = carControlPassword;
    }

}
