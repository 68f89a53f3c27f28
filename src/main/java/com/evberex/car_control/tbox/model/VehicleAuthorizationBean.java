/*
 * One vehicle authorization record as public String fields, including status, keyId, VIN, receiver
 * and time window; any unset field stays null.
 */
package com.evberex.car_control.tbox.model;

public class VehicleAuthorizationBean {
    public String id;
    public String status;

    public String keyId;
    public String vin;
    public String receiverUserId;
    public String receiverMobile;//被授权人手机号
    public String levelFlag;
    public String startTime;
    public String endTime;
}
