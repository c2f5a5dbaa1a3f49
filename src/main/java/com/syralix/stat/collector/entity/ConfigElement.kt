package com.syralix.stat.collector.entity

/**
 * One collection switch the server hands out: which data type, and whether to collect it.
 */
data class ConfigElement(
    val dataType: Int,
    val enable: Boolean,
) : BaseElement()
