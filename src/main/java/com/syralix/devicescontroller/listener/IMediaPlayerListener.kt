/*
 * Callbacks through which a media player reports readiness, success or failure.
 */
package com.syralix.devicescontroller.listener

interface IMediaPlayerListener {
    fun onSuccess()
    fun onFailure()
    fun onReady()
}
