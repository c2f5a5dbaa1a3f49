/*
 * Lists the two features a device can offer: control and projection.
 */
package com.telbetia.comm.wlan.data

/**
 * desc   : 功能
 */

enum class Feature {
    CONTROL,
    PROJECTION
}
