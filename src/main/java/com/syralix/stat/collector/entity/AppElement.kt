package com.syralix.stat.collector.entity

/**
 * Time the app spent in use, from startTime to endTime (ms); splitAppElement cuts it per day.
 */
data class AppElement(
    val appPkgCode: String,
    val appVersionValue: String,
    val appVersionName: String,
    val appName: String,
    val startTime: Long,
    val endTime: Long,
) : BaseElement()
