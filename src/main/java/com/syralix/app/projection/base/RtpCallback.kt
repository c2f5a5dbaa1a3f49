/*
 * Callback interface that reports an integer event code, optionally with an integer command.
 */
package com.syralix.app.projection.base

interface RtpCallback {
    fun onEvent(event: Int, cmd: Int?=null)
}
