/*
 * Both lists come from one helper that maps an inclusive range of tenths, so the normal list has
 * 11 steps and the two-times list has 21.
 */
package com.syralix.hui.view

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Zoom steps of DynamicZoomSeekBar: the normal bar runs 1.0x to 2.0x and the two-times bar 2.0x to
 * 4.0x, in tenths, with a big step at each whole value. The equivalent focal length is that of a
 * 24mm lens at 1.0x.
 */
object DynamicZoomUtils {

    private const val BASE_FOCAL_LENGTH = 24

    fun getZoomValueList(): List<ZoomSeekBar.ZoomValue> = zoomValues(10, 20)

    fun getTwoTimesZoomValueList(): List<ZoomSeekBar.ZoomValue> = zoomValues(20, 40)

    private fun zoomValues(fromTenths: Int, toTenths: Int) = (fromTenths..toTenths).map {
        // For example, 15 gives 1.5, focal length 36 and no big step; 20 gives 2.0, 48 and a big
        // step.
        val value = BigDecimal(it).divide(BigDecimal.TEN).setScale(1, RoundingMode.HALF_UP).toFloat()
        ZoomSeekBar.ZoomValue(value, value, (BASE_FOCAL_LENGTH * value).toInt(), it % 10 == 0)
    }
}
