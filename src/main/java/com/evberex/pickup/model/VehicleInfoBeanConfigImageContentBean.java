/*
 * Public-field record for one image entry, holding audit fields, Integer sort and businessType, a
 * vehicleInfoId and an image string.
 */
package com.evberex.pickup.model;

public class VehicleInfoBeanConfigImageContentBean {



   public String id;
    public String createBy;
    public String createId;
    public String createTime;
    public String delFlag;
    public String updateBy;
    public String updateId;
    public String updateTime;
    public Integer businessType;
    public Integer sort;
    public String tenantId;
    public String vehicleInfoId;
    public String image;
}
