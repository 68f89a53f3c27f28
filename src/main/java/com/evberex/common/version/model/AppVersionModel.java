/*
 * Holds a version record as string fields, and the update dialog and service read its package,
 * version, notes and update-type fields.
 */
package com.evberex.common.version.model;

/**
 * App版本信息
 */
public class AppVersionModel {
    public String updateBy;
    public String packageSize;
    public String suitPhone;
    public String updateTime;
    public String createId;
    public String versionName;
    public String releaseNotes;
    public String id;
    /**
     * The value "1" hides the cancel and close buttons.
     */
    public String updateType;
    public String delFlag;
    public String packageUrl;
    public String tenantId;
    public String createBy;
    public String createTime;
    public String packageHash;
    public String updateId;
    public String osType;
}
