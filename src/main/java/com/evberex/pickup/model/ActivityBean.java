/*
 * Holds one activity record in public fields: string ids, names, image and times, plus int counts,
 * types and status codes, with no checks or defaults.
 */
package com.evberex.pickup.model;

public class ActivityBean {

    public String activityTypeId;
    public String activityTypeName;
    public String areaLimit;
    public String areaLimitList;
    public int fromType;
    public String fromTypeName;
    public String id;
    public String mainImage;
    public int peopleCountLimit;
    public int signCount;
    public String signEndTime;
    public String signStartTime;
    public int status;
    public String statusName;
    public String title;

}
