/*
 * Holds one authorization grant: a phone, a user name, a start and end time and an int level, all
 * set by the constructor. The fields are public and can still be changed afterward.
 */
package com.evberex.car_control.tbox.model;

public class AuthorBean {
    public String authorizedPhone;//授权的手机号
    public String authorizedUserName;//授权的用户名
    public String startTime;//授权起始的时间
    public String endTime;//授权结束的时间
    public int levelFlag;//授权等级

    public AuthorBean(String authorizedPhone, String authorizedUserName, String startTime, String endTime, int levelFlag) {
        this.authorizedPhone = authorizedPhone;
        this.authorizedUserName = authorizedUserName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.levelFlag = levelFlag;
    }
}
