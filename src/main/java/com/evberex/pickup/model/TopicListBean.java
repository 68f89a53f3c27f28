/*
 * Holds a topic with String audit and text fields. Join and share each have three separate int
 * counters (init, show, actual); nothing here derives one from another. upFlag is an int.
 */
package com.evberex.pickup.model;

public class TopicListBean {

    public String createBy;
    public String createId;
    public String createTime;
    public String delFlag;
    public String id;
    public int initJoinCount;
    public int showJoinCount;
    public int actualJoinCount;
    public int initShareCount;
    public int showShareCount;
    public int actualShareCount;
    public String operatorId;

    public String recommendImage;
    public String tenantId;
    public String topImage;
    public String topicDesc;
    public String topicExplain;
    public String topicName;
    public int upFlag;
    public String updateBy;
    public String updateId;
    public String updateTime;

}
