/*
 * LAN request for a uuid, defaulting to a read with no values, timestamped by boot-relative
 * elapsedRealtime.
 */
package com.syralix.protocol.wifi

import android.os.SystemClock
import com.syralix.protocol.HccpConstant

data class LanRequestInfo(
    val uuid: String,
    val value: List<PairUUIDValue> = emptyList(),
    val opt: Int = HccpConstant.OPTION_READ,
    val timestamp: Long = SystemClock.elapsedRealtime()
)
