package com.syralix.protocol.wifi

import android.os.SystemClock

data class LanRequestInfo(
    val uuid: String,
    val value: List<PairUUIDValue> = emptyList(),
    val opt: Int = 0,
    val timestamp: Long = SystemClock.elapsedRealtime()
)
