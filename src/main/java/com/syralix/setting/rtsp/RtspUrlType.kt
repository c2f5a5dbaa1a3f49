/*
 * Source-only marker annotation for icon-type ints, plus the four type constants 0–3 it names.
 */
package com.syralix.setting.rtsp

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(
    AnnotationRetention.SOURCE
)
@Target(
    AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER
)
annotation class RtspUrlType

const val TYPE_BILIBILI = 0
const val TYPE_DOUYU = 1
const val TYPE_HUYA = 2
const val TYPE_CUSTOMIZE = 3
