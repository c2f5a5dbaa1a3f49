/*
 * Holds a device together with a flag marking it as one of the user's own devices.
 */
package com.syralix.devices.list

import com.syralix.protocol.device.MomaDevice

data class ItemLanDevice(val momaDevice: MomaDevice, val isMyDevice: Boolean)
