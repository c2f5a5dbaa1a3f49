/*
 * Settles nested-scroll conflicts inside dispatchTouchEvent, before any child or ancestor handles
 * the touch. DOWN records the start point, and each MOVE compares the finger's offset from that
 * point with the scroll ability of the direct children. UP or CANCEL withdraws the no-intercept
 * request. Every event, including a null one, still goes through the normal ConstraintLayout
 * dispatch.
 */
package com.syralix.devices.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.math.abs

/**
 * Stops ancestors from intercepting a mostly horizontal drag while any direct child can still scroll
 * horizontally in the drag's direction.
 */
class SlidingConflictConstraintLayout : ConstraintLayout {
    /**
     * Position of the last ACTION_DOWN in this view's coordinates; MOVE offsets are measured from
     * here, not from the previous MOVE.
     */
    private var mInitialTouchX = 0f
    private var mInitialTouchY = 0f

    constructor(context: Context) : super(context) {}

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val action = ev?.action
        // A null event fails every action test, so it changes no state and only reaches super.
        if (action == null || action != MotionEvent.ACTION_DOWN) {
            var canScrollHorizontally = false
            if (action == null || action != MotionEvent.ACTION_MOVE) {
                if (action == null || action != MotionEvent.ACTION_UP) {
                    if (action == MotionEvent.ACTION_CANCEL) {
                        requestDisallowInterceptTouchEvent(false)
                    }
                } else {
                    requestDisallowInterceptTouchEvent(false)
                }
            } else {
                val xDiff = ev!!.x - mInitialTouchX
                val yDiff = ev.y - mInitialTouchY
                val childCount = this.childCount
                for (i in 0 until childCount) {
                    val childView = getChildAt(i)
                    // Direction -1 means content can still scroll back toward its start, which a
                    // rightward drag (xDiff > 0) reveals; direction 1 pairs with a leftward drag.
                    if (childView.canScrollHorizontally(-1) && xDiff > 0) {
                        canScrollHorizontally = true
                    }
                    if (childView.canScrollHorizontally(1) && xDiff < 0) {
                        canScrollHorizontally = true
                    }
                }
                val absYDiff = abs(yDiff)
                val absXDiff = abs(xDiff)
                // For xDiff -30 and yDiff 10, with a child able to scroll right, interception is
                // disallowed; MOVE only ever sets this, and clearing it waits for UP or CANCEL.
                if (canScrollHorizontally && absXDiff > absYDiff) {
                    requestDisallowInterceptTouchEvent(true)
                }
            }
        } else {
            mInitialTouchX = ev!!.x
            mInitialTouchY = ev.y
        }
        return super.dispatchTouchEvent(ev)
    }

}
