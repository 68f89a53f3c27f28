/*
 * Carries a vehicle's id, its VIN and two Boolean flags with plain accessors. The no-argument
 * constructor leaves every field null.
 */
package com.evberex.car_control.tbox.model;

public class CmsCarInfoBean {

    private String id;
    private String vin;
    /**
     * Boolean objects rather than primitives, so a flag can be null. A test such as if
     * (getHasRealName()) unboxes the value and throws NullPointerException when it is null.
     */
    private Boolean hasRealName;
    private Boolean hasVehicleControl;
    public CmsCarInfoBean() {

    }


    public Boolean getHasRealName() {
        return hasRealName;
    }

    public Boolean getHasVehicleControl() {
        return hasVehicleControl;
    }

    public String getId() {
        return id;
    }

    public String getVin() {
        return vin;
    }

    public void setHasRealName(Boolean hasRealName) {
        this.hasRealName = hasRealName;
    }

    public void setHasVehicleControl(Boolean hasVehicleControl) {
        this.hasVehicleControl = hasVehicleControl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

}
