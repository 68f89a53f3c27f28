/*
 * Adapts two optional lambdas to Paho's IMqttActionListener; the setters store them and return the
 * builder for chaining.
 */
package com.evberex.lion.digital.mqtt

import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttToken

internal class ActionCallbacksBuilder {

    /**
     * This single listener reads the callbacks each time it fires, so callbacks set after
     * buildListener still apply, and an unset one makes that event a no-op.
     */
    private val listener = object : IMqttActionListener {
        override fun onSuccess(asyncActionToken: IMqttToken) {
            successCallback?.invoke(asyncActionToken)
        }

        override fun onFailure(asyncActionToken: IMqttToken, exception: Throwable) {
            failureCallback?.invoke(asyncActionToken, exception)
        }
    }

    private var successCallback: ((IMqttToken)->Unit)? = null

    private var failureCallback: ((IMqttToken, Throwable)->Unit)? = null

    fun setSuccessCallback(block: (IMqttToken)->Unit) = apply {
        successCallback = block
    }

    fun setFailureCallback(block: (IMqttToken, Throwable)->Unit) = apply {
        failureCallback = block
    }

    fun buildListener(): IMqttActionListener = listener
}
