/*
 * Places and drags a floating hotkey view so it stays over the area where video is actually
 * rendered, not over the letterbox bands. updateRectData has to run first: it stores the video
 * view's and render view's sizes and derives the margins that every other method clamps against.
 * updateLayout sets the starting spot. onTouch moves the view with the finger, treats a short
 * touch as a click and snaps the view to an edge on release. getKeyboardMenuOffset positions a
 * menu near the view. All geometry and touch state sit in this singleton, so every caller shares
 * them.
 */
package com.syralix.devicescontroller.manager

import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.syralix.mplayer.media.IjkVideoView
import kotlin.math.abs

object HotKeyFloatViewManager {
    /**
     * Raw screen position of the previous touch event; each MOVE shifts the view by the change
     * since this point.
     */
    private var lastX = 0
    private var lastY = 0
    /**
     * Raw screen position at ACTION_DOWN, used on UP to tell a tap from a drag.
     */
    private var x = 0
    private var y = 0
    /**
     * Kept in the portrait frame: for any non-portrait orientation, updateRectData swaps width and
     * height, so screenWidth always holds the portrait-horizontal extent.
     */
    private var screenWidth = 0
    private var screenHeight = 0
    private var renderViewWidth = 0
    private var renderViewHeight = 0
    /**
     * Half the gap between the video view and its render view on each axis; a 1080 px view with a
     * 960 px render gives 60.
     */
    private var marginHorizontal = 0
    private var marginVertical = 0
    /**
     * offset lets a clamped view overhang the render edge by 4dp. leftOffset and topOffset are the
     * start and snap insets; topOffset uses sp2px, so it scales with the font size setting.
     */
    private var offset = SizeUtils.dp2px(4f)
    private var leftOffset = SizeUtils.dp2px(6f)
    private var topOffset = SizeUtils.sp2px(83f)
    /**
     * Only 0 and 180 count as portrait; null and every other value are handled as landscape.
     */
    private val portraitDegreeList = listOf(0, 180)
    fun isPortraitOrientation(orientation: Int?) = portraitDegreeList.contains(orientation)
    /**
     * The sizes read here are 0 until the views have been laid out, which would make every margin
     * 0.
     */
    fun updateRectData(videoView: IjkVideoView, orientation: Int = 0) {
        if (isPortraitOrientation(orientation)) {
            screenWidth = videoView.width
            screenHeight = videoView.height
            renderViewWidth = videoView.mRenderView.view.width
            renderViewHeight = videoView.mRenderView.view.height
        } else {
            screenWidth = videoView.height
            screenHeight = videoView.width
            renderViewWidth = videoView.mRenderView.view.height
            renderViewHeight = videoView.mRenderView.view.width
        }
        // Integer division drops an odd pixel: a difference of 121 gives 60.
        marginHorizontal = (screenWidth - renderViewWidth) / 2
        marginVertical = (screenHeight - renderViewHeight) / 2
    }

    fun updateLayout(hotkeyFloatView: View, orientation: Int = 0) {
        if (isPortraitOrientation(orientation)) {
            hotkeyFloatView.rotation = 0f
            setViewLocation(
                hotkeyFloatView,
                marginHorizontal + leftOffset,
                marginVertical + topOffset,
                marginHorizontal + leftOffset + hotkeyFloatView.width,
                marginVertical + topOffset + hotkeyFloatView.height,
            )
        } else {
            // Rotated 90 degrees, so the view's width runs vertically and sets both extents of the
            // box. The left edge is half of screenHeight, which here holds the video view's actual
            // width. The bottom edge sits offset past the render area's lower edge.
            hotkeyFloatView.rotation = 90f
            hotkeyFloatView.layout(
                screenHeight / 2,
                screenWidth - marginHorizontal + offset - hotkeyFloatView.width,
                screenHeight / 2 + hotkeyFloatView.width,
                screenWidth - marginHorizontal + offset,
            )
        }
    }

    /**
     * parentView is the view that moves; childView only receives callOnClick when the touch counts
     * as a tap.
     */
    fun onTouch(parentView: View, childView: View, event: MotionEvent, orientation: Int? = 0) {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.rawX.toInt()
                lastY = event.rawY.toInt()
                x = event.rawX.toInt()
                y = event.rawY.toInt()
            }

            MotionEvent.ACTION_MOVE -> {
                var dx = event.rawX.toInt() - lastX
                val dy = event.rawY.toInt() - lastY
                // The raw-screen delta shifts all four edges; each clamp below recomputes the
                // opposite edge, so the size never changes.
                var left: Int = parentView.left + dx
                var top: Int = parentView.top + dy
                var right: Int = parentView.right + dx
                var bottom: Int = parentView.bottom + dy
                if (isPortraitOrientation(orientation)) {
                    //横向处理
                    if (left < marginHorizontal - offset) {
                        left = marginHorizontal - offset
                        right = left + parentView.width
                    }
                    if (right > screenWidth - marginHorizontal + offset) {
                        right = screenWidth - marginHorizontal + offset
                        left = right - parentView.width
                    }
                    if (top < marginVertical) {
                        top = marginVertical
                        bottom = top + parentView.height
                    }
                    if (bottom > screenHeight - marginVertical) {
                        bottom = screenHeight - marginVertical
                        top = bottom - parentView.height
                    }
                } else {
                    //纵向处理
                    if (left < marginVertical) {
                        left = marginVertical
                        right = left + parentView.width
                    }
                    if (right > screenHeight - marginVertical) {
                        right = screenHeight - marginVertical
                        left = right - parentView.width
                    }
                    if (top < marginHorizontal - offset) {
                        top = marginHorizontal - offset
                        bottom = top + parentView.height
                    }
                    if (bottom > screenWidth - marginHorizontal + offset) {
                        bottom = screenWidth - marginHorizontal + offset
                        top = bottom - parentView.height
                    }
                }
                parentView.layout(left, top, right, bottom)
                // Updated only after the move, so the next MOVE applies just the change since this
                // event.
                lastX = event.rawX.toInt()
                lastY = event.rawY.toInt()
            }

            // The view stays where the last MOVE left it, with no snap and no click.
            MotionEvent.ACTION_CANCEL -> {}
            MotionEvent.ACTION_UP -> {
                val dx = event.rawX.toInt() - x
                val dy = event.rawY.toInt() - y
                // Under 10 raw pixels of travel from DOWN on both axes counts as a tap, e.g. a
                // drift of (6, -9); the threshold is not scaled by density.
                if (abs(dx) < 10 && abs(dy) < 10) {
                    childView.callOnClick()
                } else {
                    if (isPortraitOrientation(orientation)) {
                        // Snaps to the side the finger was last on, inset by leftOffset, keeping
                        // the current top and bottom.
                        if (lastX <= screenWidth / 2) {
                            val left = marginHorizontal + leftOffset
                            val right = marginHorizontal + leftOffset + parentView.width
                            setViewLocation(parentView, left, parentView.top, right, parentView.bottom)
                        } else {
                            val left = screenWidth - marginHorizontal - leftOffset - parentView.width
                            val right = screenWidth - marginHorizontal - leftOffset
                            setViewLocation(parentView, left, parentView.top, right, parentView.bottom)
                        }
                    } else {
                        // The split point adds a 56dp bar and the status bar to screenWidth before
                        // halving; with screenWidth 1000, 56dp as 150 and a 60 px status bar, it
                        // falls at 605.
                        if (lastY <= (screenWidth + SizeUtils.dp2px(56f) + BarUtils.getStatusBarHeight()) / 2) {
                            val top = marginHorizontal - offset
                            val bottom = marginHorizontal - offset + parentView.height
                            setViewLocation(parentView, parentView.left, top, parentView.right, bottom)
                        } else {
                            val top = screenWidth - marginHorizontal + offset - parentView.height
                            val bottom = screenWidth - marginHorizontal + offset
                            setViewLocation(parentView, parentView.left, top, parentView.right, bottom)
                        }
                    }
                }
            }
        }
    }

    /**
     * Pins the box with margins from all four parent edges instead of layout(), so later layout
     * passes keep it in place. The parent must be a ConstraintLayout or the cast throws. With a
     * parent 1080 wide, left 70 and right 200 give a width of 130 and a right margin of 880.
     */
    private fun setViewLocation(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        val layoutParams = ConstraintLayout.LayoutParams(right - left, bottom - top)
        layoutParams.leftToLeft = ConstraintSet.PARENT_ID
        layoutParams.topToTop = ConstraintSet.PARENT_ID
        layoutParams.rightToRight = ConstraintSet.PARENT_ID
        layoutParams.bottomToBottom = ConstraintSet.PARENT_ID
        layoutParams.setMargins(
            left,
            top,
            (view.parent as ConstraintLayout).width - right,
            (view.parent as ConstraintLayout).height - bottom
        )
        view.layoutParams = layoutParams
    }

    /**
     * Returns window coordinates for the menu. The branches swap its size, 93 by 42 dp against 42
     * by 93 dp, and clamp y within a range shifted down by the status bar and 56dp.
     */
    fun getKeyboardMenuOffset(v: View, orientation: Int): Pair<Int, Int> {
        val location = IntArray(2)
        v.getLocationInWindow(location)
        val xOffset = SizeUtils.dp2px(4f)
        val yOffset = SizeUtils.dp2px(56f)
        // These locals shadow the touch-start fields, which stay untouched.
        var x: Int
        var y: Int
        // Tests the raw Int instead of calling isPortraitOrientation; only 0 and 180 take the
        // portrait branch.
        if (orientation != 0 && orientation != 180) {
            //横屏
            val pW = SizeUtils.dp2px(93f)
            val pH = SizeUtils.dp2px(42f)
            val pHeight = SizeUtils.dp2px(30f)
            val pBottomOffset = SizeUtils.dp2px(5f)
            // Shifts left by the gap between the 93dp and 30dp extents, then clamps to the render
            // area's actual horizontal limits, which here are held in marginVertical and
            // screenHeight.
            x = location[0] - (pW - pHeight)
            if (x < marginVertical) {
                x = marginVertical
            } else if (x > screenHeight - marginVertical - pW) {
                x = screenHeight - marginVertical - pW
            }
            // y follows v unless v sits in the top band, where it moves 9dp down, or in the bottom
            // band, where it is pinned pH plus 5dp above the lower render edge.
            y = if (location[1] <= BarUtils.getStatusBarHeight() + yOffset + marginHorizontal) {
                //上半区域
                location[1] + pBottomOffset + xOffset
            } else if (location[1] >= BarUtils.getStatusBarHeight() + yOffset + screenWidth - marginHorizontal - pH) {
                //下半区域
                BarUtils.getStatusBarHeight() + yOffset + screenWidth - marginHorizontal - pH - pBottomOffset
            } else {
                //中间区域
                location[1]
            }
        } else {
            //竖屏
            val pW = SizeUtils.dp2px(42f)
            val pH = SizeUtils.dp2px(93f)
            val pLeftOffset = SizeUtils.dp2px(5f)
            val pHeight = SizeUtils.dp2px(30f)
            x = if (location[0] <= marginHorizontal) {
                //左半区域
                location[0] + pLeftOffset + xOffset
            } else if (location[0] >= screenWidth - marginHorizontal - pW) {
                //右半区域
                screenWidth - marginHorizontal - pW - pLeftOffset
            } else {
                //中间区域
                location[0]
            }
            // Raised by 30dp, then clamped to the render area's top and bottom shifted down by the
            // status bar and 56dp; marginVertical 100, a 60 px status bar and 56dp as 150 give a
            // floor of 310.
            y = location[1] - pHeight
            if (y < marginVertical + BarUtils.getStatusBarHeight() + yOffset) {
                y = marginVertical + BarUtils.getStatusBarHeight() + yOffset
            } else if (y > -marginVertical + screenHeight + BarUtils.getStatusBarHeight() + yOffset - pH) {
                y = -marginVertical + screenHeight + BarUtils.getStatusBarHeight() + yOffset - pH
            }
        }
        return Pair(x, y)
    }
}
