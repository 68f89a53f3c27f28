/*
 * Wraps a VehicleDetailModel set at construction; serializing it works only if that model is
 * serializable too.
 */
package com.evberex.pickup.model;

import com.evberex.car_control.tbox.model.VehicleDetailModel;

import java.io.Serializable;

public class CarDetailEntity implements Serializable {

    public VehicleDetailModel result;

    public CarDetailEntity(VehicleDetailModel result) {
        this.result = result;
    }
}
