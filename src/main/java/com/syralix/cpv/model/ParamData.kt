/*
 * Parameter type codes, also used by BottomParamAdapter as indexes into its menu-name array.
 */
package com.syralix.cpv.model

const val AUTO = "AUTO"

/**
 * 参数类型
 */
const val TYPE_EV = 0
const val TYPE_ISO = 1
const val TYPE_WB = 2
const val TYPE_SHUTTER = 3
const val TYPE_APERTURE = 4
const val TYPE_AF = 5
const val TYPE_AUTO = 6
