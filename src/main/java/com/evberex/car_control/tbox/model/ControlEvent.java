/*
 * Event carrying one int handling mode, set at construction and changeable through its setter. The
 * shown code gives the value no fixed meaning.
 */
package com.evberex.car_control.tbox.model;

public class ControlEvent {

    private int mHandleWay;

    public ControlEvent(int handleWay) {
        mHandleWay = handleWay;
    }

    public int getHandleWay() {
        return mHandleWay;
    }

    public void setHandleWay(int handleWay) {
        mHandleWay = handleWay;
    }

}
