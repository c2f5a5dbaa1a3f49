/*
 * Holds an optional Gson JSON value and nullable auto flags that default to false.
 */
package com.telbetia.comm.wlan.data

import com.google.gson.JsonObject

data class ControllerEventSetValue (
    val value : JsonObject? = null,
    val auto : Boolean? = false,
    val supportAuto : Boolean? = false
)
