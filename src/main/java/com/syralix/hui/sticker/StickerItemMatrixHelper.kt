/*
 * Keeps a matrix that maps a sticker's local space, centred on its origin, to screen space,
 * together with its inverse. calculateByNewPosition must run before any other call. Hit tests map
 * touches through the inverse so rotation needs no special handling, while local points mapped
 * forward give their screen location. Scale is not part of the matrix, so any sizes passed in must
 * already be scaled.
 */
package com.syralix.hui.sticker

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent

class StickerItemMatrixHelper {
    private val matrix = Matrix()
    private val invertMatrix = Matrix()
    /**
     * Scratch buffer shared by all methods; each fills it before mapping, so calls from several
     * threads at once would clash.
     */
    private val floatArray = FloatArray(2)

    private val rectf = RectF()

    fun calculateByNewPosition(position: StickerPosition) {
        matrix.reset()
        // Translating and then rotating about the same centre keeps the local origin on (centerX,
        // centerY) and turns the item around that point.
        matrix.postTranslate(position.centerX.toFloat(), position.centerY.toFloat())
        matrix.postRotate(position.rotate, position.centerX.toFloat(), position.centerY.toFloat())
        matrix.invert(invertMatrix)
    }

    fun applyToCanvas(canvas: Canvas) {
        canvas.concat(matrix)
    }

    // Maps the point into the item's local space, where the item is centred on the origin
    fun containPoint(width: Int, height: Int, x: Float, y: Float): Boolean {
        floatArray[0] = x
        floatArray[1] = y
        invertMatrix.mapPoints(floatArray)
        // With width 100, height 50, centre (200,300) and no rotation, a touch at (240,310) maps
        // to (40,10), which lies within ±50 and ±25, so it hits.
        return floatArray[0] in -width / 2f..width / 2f && floatArray[1] in -height / 2f..height / 2f
    }

    /**
     * Maps a local point to the screen and tests the touch against a square of side 2*radius
     * around it, not a circle; radius is in screen pixels.
     */
    fun ifTriggerTouchPoint(event: MotionEvent, point: Point, radius: Int): Boolean {
        floatArray[0] = point.x.toFloat()
        floatArray[1] = point.y.toFloat()

        matrix.mapPoints(floatArray)
        rectf.set(
            floatArray[0] - radius, floatArray[1] - radius,
            floatArray[0] + radius, floatArray[1] + radius,
        )
        return rectf.contains(event.x, event.y)
    }

    /**
     * Tests in local space; toInt truncates toward zero, so -0.6 and 0.6 both become 0.
     */
    fun ifTriggerTouchRect(event: MotionEvent, rect: Rect): Boolean {
        floatArray[0] = event.x
        floatArray[1] = event.y
        invertMatrix.mapPoints(floatArray)
        return rect.contains(floatArray[0].toInt(), floatArray[1].toInt())
    }

    /**
     * Gives the screen position of a local point, truncated to Int.
     */
    fun calculateRealPoint(x: Int, y: Int): Point {
        floatArray[0] = x.toFloat()
        floatArray[1] = y.toFloat()

        matrix.mapPoints(floatArray)
        return Point(floatArray[0].toInt(), floatArray[1].toInt())
    }
}
