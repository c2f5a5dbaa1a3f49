/*
 * Receives key-frame requests, bitrate requests and status changes as callbacks.
 */
package com.dravevia.jni

interface RtpClientCallback {
    fun onRequestKeyFrame()
    fun onRequestBitrate(bitrate: Int)
    fun OnStatusChange(what: Int, code: Int)
}
