/*
 * Holds an advertisement's strings and an Integer sort, which is null when unset rather than zero.
 */
package com.evberex.pickup.model;

public class AdvertisementBean {
    public String firstType;
    public String secondType;
    public String id;
    public String image;
    public String link;
    public String imageHuaweiCloud;
    public String thumbnail;
    public String thumbnailHuaweiCloud;
    public String title;
    public Integer sort;



}
