/*
 * Holds an after-sale entry with String audit fields and a list of image content beans, which is
 * null until set.
 */
package com.evberex.pickup.model;

import java.util.List;

public class AfterSaleBean {

    public String afterSaleContent;
    public String createBy;
    public String createId;
    public String createTime;
    public String delFlag;
    public String hostImages;
    public String id;
    public String tenantId;
    public String updateBy;
    public String updateId;
    public String updateTime;
    public String vehicleInfoId;
    public String vehicleInfoName;
    public List<VehicleInfoBeanConfigImageContentBean> afterSaleImageList;


}
