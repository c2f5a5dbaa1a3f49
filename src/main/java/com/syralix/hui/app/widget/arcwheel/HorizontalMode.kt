/*
 * Lays the wheel out as an arc across the top of the view and turns horizontal drags into
 * rotation. onMeasure sizes the arc from the view width and places the circle centre below the
 * view, and the pointer and label are drawn relative to that arc. A down event starts tracking,
 * and each move rotates and clamps the wheel and reports index changes. On release, a short
 * motionless touch counts as a tap that steps one entry; otherwise the rotation snaps to the
 * selected entry's defaultAngle.
 */
package com.syralix.hui.app.widget.arcwheel

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent

class HorizontalMode(override val arcWheelView: ArcWheelView) : ArcWheelMode(arcWheelView.context) {
    override val SCREEN_DEGREE: Float
        get() = screenDegree

    override val POINTER_ANGLE: Float
        get() = pointerAngle

    /**
     * Canvas angles run clockwise from the positive x axis, so 270 degrees points straight up.
     */
    private val pointerAngle = 270.0F
    private var screenDegree = 0.0f


    override fun onMeasure(): Pair<Int, Int> {
        val width = arcWheelView.measuredWidth
        arcWidth = width
        // The arc height is 280/1080 of the width using integer division, so 1080 px gives 280 and
        // 1000 px gives 259.
        arcHeight = (width * 280) / 1080
        circleX = width / 2f
        // Radius from chord and segment height, r = w²/(8h) + h/2: for 1080 and 280 this is 520.7
        // + 140 ≈ 660.7. That exceeds the arc height, so the centre sits below the bottom edge and
        // only the top cap shows.
        radius = (arcWidth * arcWidth) / (8f * arcHeight) + (arcHeight / 2f)
        circleY = promptHeight + promptMargin + radius
        val height = promptHeight + promptMargin + arcHeight
        return Pair(width, height)
    }

    override fun drawPointer(canvas: Canvas, arcRadius: Float, cx: Float, cy: Float) {
        pointerBitmap?.let { bitmap ->
            val left = cx - bitmap.width / 2f
            // The bitmap's top is raised 0.8 of its height above the arc top, so its lower fifth
            // overlaps the arc.
            val top = cy - arcRadius - bitmap.height * 0.8f
            canvas.drawBitmap(bitmap, left, top, mainPaint)
        }
    }


    override fun drawShowValue(canvas: Canvas, arcRadius: Float, cx: Float, cy: Float) {
        currentArcWheelInfo?.let { info ->
            if (info.showValue.isNotEmpty()) {
                val text = info.showValue
                // The text is centred horizontally on cx, and its baseline is fixed near the top
                // of the prompt area whatever cy and arcRadius are.
                canvas.drawText(
                    text,
                    cx - highLightPaint.measureText(text) / 2,
                    promptMargin / 4f + highLightPaint.textSize,
                    highLightPaint
                )
            }
        }
    }

    override fun calTextRotate(index: Int): Float {
        // For angleValue 10, sweepAngle 100 and rotation 0, index 0 gets -50 and index 5 gets 0.
        return index * angleValue - sweepAngle / 2 + rotation
    }

    override fun configBitmap(bitmap: Bitmap): Bitmap {
        return bitmap
    }

    private var lastDownTimeX = 0L
    private var lastX = 0F
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                isTrackingTouch = true
                lastX = event.x
                lastDownTimeX = System.currentTimeMillis()
                currentArcWheelInfo?.let {
                    arcWheelListener?.onWheelChangeStart(it, currentIndex)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                isTrackingTouch = true
                hidePointer = false
                // A drag across the full view width turns the wheel 90 degrees; on a 1080 px view,
                // a 108 px move adds 9.
                val offset = (event.x - lastX) / arcWheelView.width * 90f
                val sweepAngle = this.sweepAngle / 2.0f
                val newAngle: Float = rotation + offset
                // Keeps the rotation within plus or minus half the sweep angle.
                rotation = when {
                    newAngle > sweepAngle -> sweepAngle
                    newAngle < -sweepAngle -> -sweepAngle
                    else -> newAngle
                }
                lastX = event.x
                // The Boolean from findCurrentArcWheelInfo gates onWheelChanged, so the listener
                // only hears about moves it flags.
                val changeIndex = findCurrentArcWheelInfo()
                currentArcWheelInfo?.let {
                    if (changeIndex) {
                        arcWheelListener?.onWheelChanged(it, currentIndex)
                    }
                }
                arcWheelView.invalidate()
            }
            MotionEvent.ACTION_UP -> {
                hidePointer = false
                // lastX is updated on every ACTION_MOVE, so the zero-distance test compares
                // against the last move position, not the down position.
                if (event.x - lastX == 0f && System.currentTimeMillis() - lastDownTimeX < 100L) { // 这是一个点击事件
                    val oldIndex = currentIndex
                    // The left half steps back and the right half steps forward, each stopping at
                    // the ends of the list.
                    if (event.x < circleX) {
                        if (currentIndex > 0) currentIndex--
                    } else {
                        if (currentIndex < this.dataList.size - 1) currentIndex++
                    }
                    val size = (this.dataList.size)
                    // Covers an empty list, where index 0 is out of range, so nothing is selected
                    // or reported.
                    if (currentIndex >= 0 && currentIndex < size) {
                        val wheelInfo = this.dataList[currentIndex]
                        currentArcWheelInfo = wheelInfo
                        rotation = POINTER_ANGLE - wheelInfo.defaultAngle
                        currentArcWheelInfo?.let {
                            arcWheelListener?.onWheelChangeEnd(it, currentIndex, oldIndex != currentIndex)
                        }
                    }
                } else {
                    val changeIndex = findCurrentArcWheelInfo()
                    currentArcWheelInfo?.let { info ->
                        rotation = POINTER_ANGLE - info.defaultAngle
                        arcWheelListener?.onWheelChangeEnd(info, currentIndex, changeIndex)
                    }
                }
                isTrackingTouch = false
                arcWheelView.invalidate()
            }
            MotionEvent.ACTION_CANCEL -> {
                // Cancel only ends tracking: there is no snap, no redraw and no onWheelChangeEnd
                // call.
                isTrackingTouch = false
            }
        }
        return true
    }

}
