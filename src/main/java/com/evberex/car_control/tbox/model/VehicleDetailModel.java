/*
 * Describes one vehicle's details with every field as a String, numbers included, such as
 * temperatures and durations. Callers must parse those before any arithmetic. toString lists all
 * the fields in declaration order, each value quoted.
 */
package com.evberex.car_control.tbox.model;

public class VehicleDetailModel {
    public String bindStatus;
    public String btBroadcastType;
    public String btLocationType;
    public String buyerName;
    /**
     * hiTemperature and loTemperature are text here, while VehicleBean holds them as ints.
     * Converting them with Integer.parseInt throws NumberFormatException for null or non-numeric
     * text.
     */
    public String hiTemperature;
    public String iccid;
    public String insideCode;
    public String insideId;
    public String insideName;
    public String isHaveLoAndHi;
    public String loTemperature;
    public String maxAirDuration;
    /**
     * maxEngineDuration is a String here but an int in VehicleBean, while maxAirDuration is a
     * String in both classes.
     */
    public String maxEngineDuration;
    public String openAir;
    public String outsideCode;
    public String outsideId;
    public String outsideName;
    public String outsideStandardName;
    public String powerType;
    public String skylightType;
    public String sn;
    public String steeringWheelPosition;
    public String vehicleType;
    public String vin;


    /**
     * A null field still prints inside quotes. For example, an unset vin gives vin='null', which
     * cannot be told apart from the literal text "null".
     */
    @Override
    public String toString() {
        return "VehicleDetailModel{" +
                "bindStatus='" + bindStatus + '\'' +
                ", btBroadcastType='" + btBroadcastType + '\'' +
                ", btLocationType='" + btLocationType + '\'' +
                ", buyerName='" + buyerName + '\'' +
                ", hiTemperature='" + hiTemperature + '\'' +
                ", iccid='" + iccid + '\'' +
                ", insideCode='" + insideCode + '\'' +
                ", insideId='" + insideId + '\'' +
                ", insideName='" + insideName + '\'' +
                ", isHaveLoAndHi='" + isHaveLoAndHi + '\'' +
                ", loTemperature='" + loTemperature + '\'' +
                ", maxAirDuration='" + maxAirDuration + '\'' +
                ", maxEngineDuration='" + maxEngineDuration + '\'' +
                ", openAir='" + openAir + '\'' +
                ", outsideCode='" + outsideCode + '\'' +
                ", outsideId='" + outsideId + '\'' +
                ", outsideName='" + outsideName + '\'' +
                ", outsideStandardName='" + outsideStandardName + '\'' +
                ", powerType='" + powerType + '\'' +
                ", skylightType='" + skylightType + '\'' +
                ", sn='" + sn + '\'' +
                ", steeringWheelPosition='" + steeringWheelPosition + '\'' +
                ", vehicleType='" + vehicleType + '\'' +
                ", vin='" + vin + '\'' +
                '}';
    }
}
