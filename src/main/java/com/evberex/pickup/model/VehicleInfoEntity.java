/*
 * Binds BaseEntity's type parameter to a list of VehicleInfoBean records.
 */
package com.evberex.pickup.model;

import java.util.List;

public class VehicleInfoEntity extends BaseEntity<List<VehicleInfoBean>> {

}
