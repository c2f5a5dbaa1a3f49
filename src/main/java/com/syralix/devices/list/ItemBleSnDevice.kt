/*
 * Pairs a device with a flag saying whether it is one of the user's own devices.
 */
package com.syralix.devices.list

import com.syralix.protocol.device.MomaDevice

data class ItemBleSnDevice(val momaDevice: MomaDevice, val isMyDevice: Boolean)
