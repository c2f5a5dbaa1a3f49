/*
 * Received and sent byte counts for one network type over a time span.
 */
package com.syralix.stat.collector.entity

data class NetworkElement(
    val networkType: String,
    val rxBytes: Long,
    val txBytes: Long,
    val startTime: Long,
    val endTime: Long,
) : BaseElement()
