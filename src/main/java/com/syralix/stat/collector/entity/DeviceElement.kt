/*
 * Device serial, app version and package, as one uploadable element.
 */
package com.syralix.stat.collector.entity

data class DeviceElement(
    val deviceSn: String,
    val versionCode: String,
    val packageName: String,
) : BaseElement()
