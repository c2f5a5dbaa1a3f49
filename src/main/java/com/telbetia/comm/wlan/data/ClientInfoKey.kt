/*
 * Holds the string key names for the sdkVersion and osName fields.
 */
package com.telbetia.comm.wlan.data

object ClientInfoKey {
    const val sdkVersion: String = "sdkVersion"
    const val osName: String = "osName"
}
