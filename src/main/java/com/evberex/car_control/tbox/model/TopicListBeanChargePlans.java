/*
 * Serializable charge plan entry with public boxed fields and a toString that lists every field,
 * quoting the string ones.
 */
package com.evberex.car_control.tbox.model;

import java.io.Serializable;
import java.util.List;

/**
 * 充电记录
 */
public class TopicListBeanChargePlans implements Serializable{
  public Integer chargeAppointMainId;
  public String createTime;
  /**
   * May be null. toString then prints cycleData=null.
   */
  public List<Integer> cycleData;
  public Integer id;
  public String startTime;
  public Integer switchStatus;
  public Integer timeConsuming;
  public String updateTime;

 /**
  * A null string field still prints inside quotes. For example, an unset startTime gives
  * startTime='null', which looks the same as the text "null".
  */
 @Override
  public String toString() {
    return "TopicListBeanChargePlans{" +
        "chargeAppointMainId=" + chargeAppointMainId +
        ", createTime='" + createTime + '\'' +
        ", cycleData=" + cycleData +
        ", id=" + id +
        ", startTime='" + startTime + '\'' +
        ", switchStatus=" + switchStatus +
        ", timeConsuming=" + timeConsuming +
        ", updateTime='" + updateTime + '\'' +
        '}';
  }
}
