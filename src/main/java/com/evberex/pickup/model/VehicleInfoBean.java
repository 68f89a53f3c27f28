/*
 * Mutable record of one vehicle whose public fields are written directly, including three lists of
 * VehicleInfoBeanConfigImageContentBean entries.
 */
package com.evberex.pickup.model;

import java.io.Serializable;
import java.util.List;

public class VehicleInfoBean implements Serializable {

    public String id;
    public String blurb;
    public String shareContent;
    public String shareImage;
    public String createBy;
    public String createId;
    public String createTime;
    public String delFlag;
    public String updateBy;
    public String updateId;
    public String updateTime;
    public String brandCode;
    public String sysCode;
    public String tenantId;
    public String name;
    public Integer upFlag;
    public boolean isOrderConfig;

    /**
     * The three lists share one element type and stay null until assigned, so iterating any of
     * them requires a null check.
     */
    public List<VehicleInfoBeanConfigImageContentBean> configImageContentList;
    public List<VehicleInfoBeanConfigImageContentBean> configImageList;
    public List<VehicleInfoBeanConfigImageContentBean> vehicleFileRelationList;



}
