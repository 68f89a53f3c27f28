package com.evberex.lion.digital.mqtt

import org.eclipse.paho.client.mqttv3.MqttPingSender
import com.evberex.lion.digital.core.AndroidCallbackHandler
import org.eclipse.paho.client.mqttv3.internal.ClientComms
import timber.log.Timber

/**
 * Default ping sender implementation on Android. It is based on a main-looper Handler.
 *
 *
 * This class implements the [MqttPingSender] interface
 * allowing applications to send ping packet to server every keep alive
 * interval.
 */
class AndroidPingSender : MqttPingSender {

    companion object

    private val logTag by lazy { "AndroidPingSender" }

    private val pingHandler: AndroidCallbackHandler

    /**
     * One listener is shared by every checkForActivity call, and it only logs the outcome.
     */
    private val actionListener = ActionCallbacksBuilder().run {
        setSuccessCallback { asyncActionToken ->
            Timber.tag(logTag).d("client(${asyncActionToken.client?.clientId}) checkForActivity success")
        }
        setFailureCallback { asyncActionToken, exception ->
            Timber.tag(logTag).e(exception, "client(${asyncActionToken.client?.clientId}) checkForActivity failure")
        }
        buildListener()
    }

    private var clientComms: ClientComms? = null

    init {
        pingHandler = AndroidCallbackHandler {
            Timber.tag(logTag).d("CallbackHandler : ${it.what}")
            // Runs on the main looper. Does nothing until init() has supplied a clientComms.
            clientComms?.checkForActivity(actionListener)
        }
    }

    override fun schedule(delayInMilliseconds: Long) {
        Timber.tag(logTag).i("schedule(${delayInMilliseconds})")
        // The message code 100 is only a label, because stop() removes every queued message
        // whatever its code.
        pingHandler.sendEmptyMessageDelayed(100, delayInMilliseconds)
    }

    override fun init(clientComms: ClientComms) {
        this.clientComms = clientComms
    }

    override fun start() {
        Timber.tag(logTag).i("start()")
        clientComms?.also {
            // The first activity check waits one full keepAlive interval.
            schedule(it.keepAlive)
        } ?:
        Timber.tag(logTag).e("FIXME: try to start ping schedule, but clientComms null")
    }

    override fun stop() {
        Timber.tag(logTag).i("stop()")
        // A null token clears all queued messages and callbacks on this handler, which cancels any
        // pending ping.
        pingHandler.removeCallbacksAndMessages(null)
    }
}
