/*
 * Holds one permission entry, with its code, id, pid and text as public strings set by the
 * constructor.
 */
package com.evberex.car_control.tbox.model;

public class PermissionsBean {
    public String code;
    public String id;
    public String pid;
    public String text;

    public PermissionsBean(String code,String id,String pid,String text) {
    this.code=code;
    this.id=id;
    this.pid=pid;
    this.text=text;
    }

}
