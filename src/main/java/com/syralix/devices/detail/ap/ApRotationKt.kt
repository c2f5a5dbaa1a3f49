/*
 * Rotation codes 0–3 pair with quarter-turn degrees (code × 90), and -1 marks the AP not working.
 */
package com.syralix.devices.detail.ap

const val NORMAL_LAND = 0
const val NORMAL_LAND_DEGREE = 0

const val NORMAL_PROTRAINT = 1
const val NORMAL_PROTRAINT_DEGREE = 90

const val ANTI_land = 2
const val ANTI_land_DEGREE = 180

const val ANTI_PROTRAINT = 3
const val ANTI_PROTRAINT_DEGREE = 270

const val AP_NOT_WORK = -1
