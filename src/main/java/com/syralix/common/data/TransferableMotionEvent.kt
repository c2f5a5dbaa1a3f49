/*
 * Holds the state of an Android MotionEvent as a plain data class that Gson can turn into JSON and
 * back. Each property's @SerializedName repeats its own name, so the JSON keys stay fixed even if
 * the properties are renamed.
 */
package com.syralix.common.data

import android.view.MotionEvent
import com.google.gson.annotations.SerializedName

/**
 * The class only stores values: it does not check that the pointer lists match pointerCount, and
 * it converts no field.
 */
data class TransferableMotionEvent(
    @SerializedName("downTime")
    val downTime: Long,
    @SerializedName("eventTime")
    val eventTime: Long,
    @SerializedName("action")
    val action: Int,
    @SerializedName("pointerCount")
    val pointerCount: Int,
    @SerializedName("pointerProperties")
    val pointerProperties: List<MotionEvent.PointerProperties>,
    @SerializedName("pointerCoords")
    val pointerCoords: List<MotionEvent.PointerCoords>,
    @SerializedName("metaState")
    val metaState: Int,
    @SerializedName("buttonState")
    val buttonState: Int,
    @SerializedName("xPrecision")
    val xPrecision: Float,
    @SerializedName("yPrecision")
    val yPrecision: Float,
    @SerializedName("deviceId")
    val deviceId: Int,
    @SerializedName("edgeFlags")
    val edgeFlags: Int,
    @SerializedName("source")
    val source: Int,
    @SerializedName("flags")
    val flags: Int,
)
