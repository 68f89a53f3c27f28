/*
 * Holds a strategy entry with String audit fields and a list of image content beans, which stays
 * null until set.
 */
package com.evberex.pickup.model;

import java.util.List;

public class StrategyBean {


    public String createBy;
    public String createId;
    public String createTime;
    public String delFlag;
    public String hostImage;
    public String id;
    public String strategyImageContent;
    public String tenantId;
    public String updateBy;
    public String updateId;
    public String updateTime;
    public String vehicleInfoId;
    public String vehicleInfoName;
    public List<VehicleInfoBeanConfigImageContentBean> strategyImageList;

}
