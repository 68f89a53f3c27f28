/*
 * Carries one public int index set by the constructor, with no range check.
 */
package com.evberex.pickup.model.event;

public class HomeTabChangeEvent {

    public int index;

    public HomeTabChangeEvent(int index) {
        this.index = index;
    }
}
