/*
 * Wraps a list of VehicleAuthorizationBean records. The list is null until assigned, so check it
 * before iterating.
 */
package com.evberex.car_control.tbox.model;

import java.util.List;

public class VehicleAuthorizationModel {
    public List<VehicleAuthorizationBean> list;
}
