/*
 * Holds draw data: String ids, type and expiry, plus an int remaining count.
 */
package com.evberex.pickup.model;

public class DrawModel {

    public String businessId;
    public String businessType;
    public String drawPrizeRuleId;
    public String expireTime;
    public int remainingDrawCount;


}
