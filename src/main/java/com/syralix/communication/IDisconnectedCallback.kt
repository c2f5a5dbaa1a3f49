/*
 * Functional interface whose single method reports a disconnection.
 */
package com.syralix.communication

fun interface IDisconnectedCallback {
    fun onDisconnected()
}
