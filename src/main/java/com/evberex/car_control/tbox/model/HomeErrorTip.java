/*
 * Pairs an error count with a tip text; both are public and set by the constructor.
 */
package com.evberex.car_control.tbox.model;

public class HomeErrorTip {
    public int errorCount;
    public String errorTip;
    public HomeErrorTip(int errorCount ,String errorTip) {
        this.errorCount = errorCount;
        this.errorTip=errorTip;
    }

}
