package com.syralix.stat.collector.entity

/**
 * A crash or warning: its text and its kind.
 */
data class WarnElement(
    val warnContent: String,
    val warnType: String,
    val warnTime: Long,
) : BaseElement()
