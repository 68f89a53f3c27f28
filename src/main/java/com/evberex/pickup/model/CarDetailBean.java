/*
 * Holds car details as Strings plus an Integer status, which is null when absent rather than zero.
 */
package com.evberex.pickup.model;

public class CarDetailBean {

    public String id;
    public String licensePlate;
    public String ownerName;
    public Integer status;
    public String submitDate;
    public String vehicleModel;
    public String vehicleModelName;
    public String vin;
    public String hasVehicleControl;

}
