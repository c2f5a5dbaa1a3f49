/*
 * Plain holder for a descriptor UUID, its characteristic UUID and value.
 */
package com.syralix.ble.model

data class BleDescriptorInfo(var parentUuid: String, var uuid: String, var value: String)
