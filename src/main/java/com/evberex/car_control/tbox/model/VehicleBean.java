/*
 * One vehicle entry in VehicleModel's list, mixing int and String fields.
 */
package com.evberex.car_control.tbox.model;

public class VehicleBean {
    /**
     * Int fields such as authType, realNameState and tag read 0 when unset, while String fields
     * such as levelFlag read null. hiTemperature and loTemperature are ints here but Strings in
     * VehicleDetailModel.
     */
    public int authType;
    public String levelFlag;
    public String dkType;
    public String emergencyContactNumber;
    public int hiTemperature;
    public String iccid;
    public String insideCode;
    public int insideId;
    public String insideName;
    public int isHaveLoAndHi;
    public int loTemperature;
    public String materialsId;
    public String maxAirDuration;
    public int maxEngineDuration;
    public String outsideCode;
    public int outsideId;
    public String outsideName;
    public String outsideStandardName;
    public String platform;
    public String powerType;
    public int realNameState;
    public String skylightType;
    public String sn;
    public String steeringWheelPosition;
    public String vehicleType;
    public String vin;
    public int tag;
}
