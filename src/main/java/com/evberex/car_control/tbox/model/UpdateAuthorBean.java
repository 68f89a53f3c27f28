/*
 * Holds the values for updating an existing authorization record: its id, the receiver name, a
 * time window and a level. Unlike AuthorBean, levelFlag here is a String.
 */
package com.evberex.car_control.tbox.model;

/**
 * 重新授权bean
 */
public class UpdateAuthorBean {
    public String id;//授权记录id
    public String receiverName;//授权人名字
    public String startTime;//更新授权起始时间
    public String endTime;//更新授权结束时间
    public String levelFlag;//授权等级

    public UpdateAuthorBean(String id, String receiverName, String startTime, String endTime, String levelFlag) {
        this.id = id;
        this.receiverName = receiverName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.levelFlag = levelFlag;
    }
}
