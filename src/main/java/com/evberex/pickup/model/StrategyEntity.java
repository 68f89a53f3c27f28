/*
 * Fixes BaseEntity's data type to StrategyBean.
 */
package com.evberex.pickup.model;

public class StrategyEntity extends BaseEntity<StrategyBean> {


}
