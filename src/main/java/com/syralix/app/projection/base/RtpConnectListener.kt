/*
 * Listener that receives an integer status and an optional message string.
 */
package com.syralix.app.projection.base

interface RtpConnectListener {
    fun onStatusChanged(status:Int,message:String?=null)
}
