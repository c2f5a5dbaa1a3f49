/*
 * Pairs one discovered lamp with its checkbox state in the add list.
 */
package com.syralix.momalamp.ui.add

import com.syralix.momalamp.hccp.device.MomaLamp

data class AddDeviceItemInfo(val momaLamp: MomaLamp, var isChecked: Boolean = false)
