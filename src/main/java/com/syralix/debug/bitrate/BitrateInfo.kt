/*
 * One selectable bitrate: option type, value text and checked flag.
 */
package com.syralix.debug.bitrate

data class BitrateInfo(
    var type: BitrateManager.BitrateOption,
    var bitrate: String? = null,
    var isChecked: Boolean = false,
)
