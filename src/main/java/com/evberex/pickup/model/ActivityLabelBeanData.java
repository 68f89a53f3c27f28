/*
 * Holds fifteen public String fields; even the list-named signFieldList and signFieldVOList are
 * plain strings, so callers must parse them.
 */
package com.evberex.pickup.model;

public class ActivityLabelBeanData {

    public String createBy;
    public String createId;
    public String createTime;
    public String delFlag;
    public String drawPrizeRuleId;
    public String drawPrizeRuleName;
    public String id;
    public String name;
    public String signField;
    public String signFieldList;
    public String signFieldVOList;
    public String tenantId;
    public String updateBy;
    public String updateId;
    public String updateTime;

}
