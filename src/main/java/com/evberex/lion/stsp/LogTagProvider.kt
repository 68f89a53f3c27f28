/*
 * A function object that returns the fixed log tag "STSPControlClient" on each call.
 */
package com.evberex.lion.stsp

internal object LogTagProvider : () -> String by {
    "STSPControlClient"
}
