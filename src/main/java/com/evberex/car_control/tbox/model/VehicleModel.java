/*
 * Wraps the list of VehicleBean entries. The list is null until assigned, so check it before
 * iterating.
 */
package com.evberex.car_control.tbox.model;

import java.util.List;

public class VehicleModel {

    public List<VehicleBean> vehicleList;
}
