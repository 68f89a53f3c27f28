/*
 * Fixes BaseEntity's data type to AfterSaleBean in a named subclass.
 */
package com.evberex.pickup.model;

public class AfterSaleEntity extends BaseEntity<AfterSaleBean> {

}
