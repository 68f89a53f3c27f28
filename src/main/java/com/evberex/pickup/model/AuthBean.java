/*
 * Holds seven public String fields with no logic or checks.
 */
package com.evberex.pickup.model;

public class AuthBean {

    public String hasVehicleControl;
    public String id;
    public String status;
    public String submitDate;
    public String vehicleModel;
    public String vehicleModelName;
    public String vin;

}
