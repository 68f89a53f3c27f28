/*
 * Holds one vehicle's charging schedule record and its list of charge plans, through plain getters
 * and setters that store and return values as given.
 */
package com.evberex.car_control.tbox.model;

import java.util.List;

public class ChargeRecordBean {

  /**
   * Null until setChargePlans is called. The setter keeps the caller's own list reference, so
   * later changes to that list show through getChargePlans.
   */
  private List<TopicListBeanChargePlans> chargePlans;
  private String createTime;
  /**
   * id and mainSwitchStatus are boxed Integers and may be null. Unboxing a null into an int throws
   * NullPointerException.
   */
  private Integer id;
  private Integer mainSwitchStatus;
  private String updateTime;
  private String vin;


  public List<TopicListBeanChargePlans> getChargePlans() {
    return chargePlans;
  }

  public String getCreateTime() {
    return createTime;
  }

  public Integer getId() {
    return id;
  }

  public Integer getMainSwitchStatus() {
    return mainSwitchStatus;
  }

  public String getUpdateTime() {
    return updateTime;
  }

  public String getVin() {
    return vin;
  }

  public void setChargePlans(List<TopicListBeanChargePlans> chargePlans) {
    this.chargePlans = chargePlans;
  }

  public void setCreateTime(String createTime) {
    this.createTime = createTime;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public void setMainSwitchStatus(Integer mainSwitchStatus) {
    this.mainSwitchStatus = mainSwitchStatus;
  }

  public void setUpdateTime(String updateTime) {
    this.updateTime = updateTime;
  }

  public void setVin(String vin) {
    this.vin = vin;
  }
}
