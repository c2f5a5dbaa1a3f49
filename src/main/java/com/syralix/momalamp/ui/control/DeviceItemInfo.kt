/*
 * Holds a single lamp entity as one immutable value.
 */
package com.syralix.momalamp.ui.control

import com.syralix.momalamp.db.MomaLampEntity

data class DeviceItemInfo(val momaLampEntity: MomaLampEntity)
