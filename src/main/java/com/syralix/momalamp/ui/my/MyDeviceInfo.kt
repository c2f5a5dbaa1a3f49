/*
 * Pairs a stored lamp entity with a mutable online flag.
 */
package com.syralix.momalamp.ui.my

import com.syralix.momalamp.db.MomaLampEntity

data class MyDeviceInfo(
    val momaLampEntity: MomaLampEntity,
    var isOnline: Boolean = false
)
