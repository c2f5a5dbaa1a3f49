/*
 * Holds one banner entry, either a local resource or remote content.
 */
package com.syralix.device.data.bean

data class BannerBean(
    var isLocal: Boolean,
    var resId: Int = 0,
    var title: String = "",
    var imgUrl: String = "",
    var targetUrl: String = "",
)
