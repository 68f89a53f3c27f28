package com.evberex.pickup.views;

/**
 * Callback receiving the selected item's position.
 */
public interface PositionListener {
    void onSelected(int position);
}
