/*
 * Callback with no arguments, used to signal that some action has happened.
 */
package com.evberex.pickup.views;

public interface ActionListener {
    void onAction();
}
