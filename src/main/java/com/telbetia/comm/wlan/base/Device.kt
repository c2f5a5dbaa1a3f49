package com.telbetia.comm.wlan.base

import com.telbetia.comm.wlan.utils.Utils
import java.util.concurrent.atomic.AtomicLong

/**
 *
 *
 * @FileName: com.telbetia.comm.wlan.base.Device
 */
open class Device {

    val UUID: String = Utils.getUUID()

    fun createMessageId() = UUID.plus("_${nextMessageTime()}")

    companion object {
        private val lastMessageTime = AtomicLong()

        /**
         * The current time in milliseconds, raised past the previous call's value when needed, so
         * two calls within the same millisecond still differ.
         */
        internal fun nextMessageTime() =
            lastMessageTime.updateAndGet { maxOf(it + 1, System.currentTimeMillis()) }
    }

}
