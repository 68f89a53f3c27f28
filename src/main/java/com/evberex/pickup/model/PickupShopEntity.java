/*
 * Fixes BaseEntity's data type to one page of shop records.
 */
package com.evberex.pickup.model;

public class PickupShopEntity extends BaseEntity<PickupShopListBean> {


}
