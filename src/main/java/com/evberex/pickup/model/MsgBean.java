/*
 * Holds a message entry in private String fields behind getters and setters. count is a String, so
 * callers must parse it before any arithmetic. No serialVersionUID is declared, so the JVM derives
 * one from the class shape, and adding or removing members makes earlier serialized forms
 * unreadable.
 */
package com.evberex.pickup.model;

import java.io.Serializable;

public class MsgBean implements Serializable {

    private String type;
    private String typeName;
    private String subType;
    private String subTypeName;
    private String count;
    public String getCount() {
        return count;
    }

    public String getSubType() {
        return subType;
    }

    public String getSubTypeName() {
        return subTypeName;
    }

    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setSubTypeName(String subTypeName) {
        this.subTypeName = subTypeName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

}
