/*
 * Holds the display and command data for one remote-control item: an index, names, two int icons,
 * two state flags, a permission code and two CmdTask objects. Two constructors build it. Plain
 * getters and setters read and change each field without checking the values.
 */
package com.evberex.car_control.tbox.model;

import com.evberex.lion.digital.core.tsp.CmdTask;

public class RmtCtrlModel {
    private int index; //操作id
    private String rName; //在界面上显示的名称
    private String completedName; //完成的名称
    private int normalIcon; //在界面上显示的正常图标
    private int completedIcon; //正在控车或加载的图标
    /**
     * Neither constructor sets this field, so it starts false and changes only through
     * setStartLoading.
     */
    private boolean startLoading; //表示是否开始加载了
    private boolean isCompleted;        // 标识是否为最后一次操作
    private String permissionCode;
    /**
     * Both CmdTask fields are null on instances built with the six-argument constructor.
     */
    private CmdTask mNormalCmdTask;
    private CmdTask mReadyCmdTask;


    /**
     * Leaves permissionCode, mNormalCmdTask and mReadyCmdTask null. Code that calls
     * getPermissionCode or either CmdTask getter on such an instance gets null back.
     */
    public RmtCtrlModel(int index, String rName, String completedName, int normalIcon, int completedIcon, boolean isCompleted) {
        this.index = index;
        this.rName = rName;
        this.completedName = completedName;
        this.normalIcon = normalIcon;
        this.completedIcon = completedIcon;
        this.isCompleted = isCompleted;
    }


    /**
     * Sets every field except startLoading, which stays false until setStartLoading is called.
     */
    public RmtCtrlModel(int index, String rName, String completedName, int normalIcon, int completedIcon, boolean isCompleted, String permissionCode,
                        CmdTask mNormalCmdTask, CmdTask mReadyCmdTask) {
        this.index = index;
        this.rName = rName;
        this.completedName = completedName;
        this.normalIcon = normalIcon;
        this.completedIcon = completedIcon;
        this.isCompleted = isCompleted;
        this.permissionCode = permissionCode;
        this.mNormalCmdTask = mNormalCmdTask;
        this.mReadyCmdTask = mReadyCmdTask;
    }

    public int getCompletedIcon() {
        return completedIcon;
    }

    public String getCompletedName() {
        return completedName;
    }

    public int getIndex() {
        return index;
    }

    public int getNormalIcon() {
        return normalIcon;
    }

    public String getPermissionCode() {
        return permissionCode;
    }

    /**
     * The accessor names keep the field's m prefix, as in getmNormalCmdTask and setmReadyCmdTask,
     * so callers must use these exact names.
     */
    public CmdTask getmNormalCmdTask() {
        return mNormalCmdTask;
    }

    public CmdTask getmReadyCmdTask() {
        return mReadyCmdTask;
    }

    public String getrName() {
        return rName;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public boolean isStartLoading() {
        return startLoading;
    }

    /**
     * Changes the same flag that isCompleted reads. The constructors set its starting value.
     */
    public void setCompleted(boolean completed) {
        isCompleted = completed;
    }

    public void setCompletedIcon(int completedIcon) {
        this.completedIcon = completedIcon;
    }

    public void setCompletedName(String completedName) {
        this.completedName = completedName;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setNormalIcon(int normalIcon) {
        this.normalIcon = normalIcon;
    }

    public void setPermissionCode(String permissionCode) {
        this.permissionCode = permissionCode;
    }

    public void setStartLoading(boolean startLoading) {
        this.startLoading = startLoading;
    }

    public void setmNormalCmdTask(CmdTask mNormalCmdTask) {
        this.mNormalCmdTask = mNormalCmdTask;
    }

    public void setmReadyCmdTask(CmdTask mReadyCmdTask) {
        this.mReadyCmdTask = mReadyCmdTask;
    }

    public void setrName(String rName) {
        this.rName = rName;
    }

}
