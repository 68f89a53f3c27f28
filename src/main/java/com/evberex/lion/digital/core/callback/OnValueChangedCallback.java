/*
 * Listener that receives each new value of an observed state.
 */
package com.evberex.lion.digital.core.callback;

public interface OnValueChangedCallback<T> {

    void onValueChanged(T state);
}
