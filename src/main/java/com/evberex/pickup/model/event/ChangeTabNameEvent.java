/*
 * Carries a tab name string that is set at construction but remains publicly reassignable.
 */
package com.evberex.pickup.model.event;

public class ChangeTabNameEvent {

    public String mTabName;

    public ChangeTabNameEvent(String mTabName) {
        this.mTabName = mTabName;
    }
}
