/*
 * Fixes the BasePageListBean record type to PickupShopListBeanRecordsBean.
 */
package com.evberex.pickup.model;

public class PickupShopListBean extends BasePageListBean<PickupShopListBeanRecordsBean> {

}
