/*
 * Holds one shop record entirely as Strings. lat, lon and distance are text, so any numeric use
 * needs parsing first.
 */
package com.evberex.pickup.model;

public class PickupShopListBeanRecordsBean {

    public String address;
    public String brandName;
    public String cityCode;
    public String cityName;
    public String distance;
    public String distanceDesc;
    public String id;
    public String imgUrl;
    public String lat;
    public String lon;
    public String name;
    public String provinceCode;
    public String provinceName;
    public String remark;
    public String shopDesc;
    public String telephone;
    public String updateTime;

}
