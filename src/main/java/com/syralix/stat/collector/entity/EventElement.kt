/*
 * One event with its optional params and the time it was stamped.
 */
package com.syralix.stat.collector.entity

data class EventElement(
    val eventId: String,
    val eventParams: Map<String, String>?,
    val eventTime: Long,
) : BaseElement()
