package com.syralix.stat

/**
 * What one statistics channel needs before init: app version, device serial, package, channel type,
 * app key, distribution channel, and the crash and debug flags.
 */
data class StatPreInitInfo(
    val versionCode: String,
    val deviceSn: String,
    val packageName: String,
    val type: StatType,
    val appKey: String,
    val channel: String,
    val customCrash: Boolean,
    val isDebug: Boolean,
)
