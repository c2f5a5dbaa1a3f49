package com.telbetia.comm.wlan.base

import com.telbetia.comm.wlan.utils.Utils

/**
 *
 *
 * @FileName: com.telbetia.comm.wlan.base.Device
 */
open class Device {

    val UUID: String = Utils.getUUID()

    /**
     * Two calls within the same millisecond yield the same id.
     */
    fun createMessageId() = UUID.plus("_${System.currentTimeMillis()}")

}
