/*
 * Wraps one boolean passed to the constructor. ismHashCarControl reads it, and setmHashCarControl
 * can replace it after construction.
 */
package com.evberex.pickup.model.event;

public class HasCarControlEvent {
    private boolean mHashCarControl;

    public HasCarControlEvent(boolean hashCarControl) {
        mHashCarControl = hashCarControl;
    }

    public boolean ismHashCarControl() {
        return mHashCarControl;
    }

    public void setmHashCarControl(boolean mHashCarControl) {
        this.mHashCarControl = mHashCarControl;
    }
}
