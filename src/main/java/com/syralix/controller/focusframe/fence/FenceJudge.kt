/*
 * Keeps a camera focus frame and its on-screen box in step. Four state flows hold the screen
 * orientation, the video orientation, the stored focus frame and the video view's bounds, and each
 * is collected on a background scope. Any emission recomputes both the touch fence and the frame's
 * top-left corner and size in view pixels, and hands them to the contract on the main thread. Taps
 * go the other way: onClick pulls a touch inside the touch fence, divides by the view-to-frame
 * ratio, rotates for the device and orientation, and stores the new center on an IO thread.
 * getRatio serves both directions, so both use the same scale.
 */
package com.syralix.controller.focusframe.fence

import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF
import android.util.Log
import androidx.core.graphics.component1
import androidx.core.graphics.component2
import com.blankj.utilcode.util.ScreenUtils
import com.syralix.common.extension.coerceInSafely
import com.syralix.common.global.runOnIo
import com.syralix.controller.focusframe.data.Fence
import com.syralix.controller.focusframe.frame.IFrameContract
import com.syralix.hdp.core.IHollyDevOpt
import com.syralix.hdp.data.db.DeviceDataHandler
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.data.entity.DeviceDataEntity.CameraParam.StateList.FocusFrame
import com.syralix.hdp.data.entity.SystemDataEnum
import com.syralix.hdp.device.DeviceType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The contract only receives display updates; touchFence is the state shared between the recompute
 * path and the click path.
 */
class FenceJudge(private val contract: IFrameContract) : IHollyDevOpt {
    companion object {
        private const val TAG = "FenceJudge"
    }

    /**
     * Runs the four flow collectors, so a recompute can run on any Default thread.
     */
    private val defaultCoroutine = CoroutineScope(Dispatchers.Default)
    /**
     * With Main.immediate, a contract update made while already on the main thread runs at once
     * instead of being queued.
     */
    private val mainCoroutine = CoroutineScope(Dispatchers.Main.immediate)
    /**
     * Its value is never read here; a change only triggers a recompute through its collector.
     */
    var screenOrientation: MutableStateFlow<Boolean> =
        MutableStateFlow(ScreenUtils.isPortrait())

    var videoOrientation: MutableStateFlow<SystemDataEnum.RtspOrientation> =
        MutableStateFlow(DeviceDataHandler.rtspOrientation?.orientation ?: SystemDataEnum.RtspOrientation.D_0)

    /**
     * Starts from the stored focus frame, or a default FocusFrame when none is stored.
     */
    var frameParam: MutableStateFlow<DeviceDataEntity.CameraParam.StateList.FocusFrame> =
        MutableStateFlow(dataHandler.getCameraParamFocusFrame() ?: FocusFrame())

    /**
     * Defaults to the full screen at the origin until the caller posts the real bounds of the
     * video view.
     */
    val videoViewFence: MutableStateFlow<Fence> =
        MutableStateFlow(
            Fence(
                0F,
                0F,
                ScreenUtils.getScreenWidth(),
                ScreenUtils.getScreenHeight()
            )
        )

    /**
     * Area, in view pixels measured from the view's own left and top, where a frame center may be
     * placed. It stays all zeros until a supported device type computes it.
     */
    private val touchFence: RectF = RectF()

    /**
     * A StateFlow hands each new collector its current value, so building this object runs
     * invalidate once per flow, four times in all, before any change arrives.
     */
    init {
        defaultCoroutine.launch {
            videoOrientation.collect {
                invalidate("videoOrientation")
            }
        }
        defaultCoroutine.launch {
            frameParam.collect {
                invalidate("frameParam")
            }
        }
        defaultCoroutine.launch {
            screenOrientation.collect {
                invalidate("screenOrientation")
            }
        }
        defaultCoroutine.launch {
            videoViewFence.collect {
                invalidate("videoViewFence")
            }
        }
    }

    /**
     * Reads the latest value of every flow rather than the one that changed, so each recompute
     * sees a consistent set.
     */
    private fun invalidate(msg: String) {
        Log.d(TAG, "invalidate: $msg")
        onFrameChanged(
            videoOrientation.value,
            frameParam.value,
            videoViewFence.value
        )
    }

    /**
     * Turns the frame's fence margins into a touch fence inset by half the scaled frame size,
     * giving the range where a frame center keeps the whole frame inside. Example: ratio 0.5,
     * frame width 400, fence.left 40 and fence.right 40 on a 1920-wide view give offsetX 100, left
     * 20+100=120 and right 1920-120=1800.
     */
    private fun calculateTouchFence(
        orientation: SystemDataEnum.RtspOrientation,
        focusFrame: FocusFrame,
        videoViewFence: Fence
    ) {
        val size = focusFrame.curSize
        val ratio: Float = getRatio(videoViewFence)
        val offsetX = (size.width * ratio) / 2
        val offsetY = (size.height * ratio) / 2
        val fence = RectF(focusFrame.fence)
        val scaledFence = RectF(fence).apply {
            top *= ratio
            left *= ratio
            right *= ratio
            bottom *= ratio
        }

        val fenceTop = scaledFence.top + offsetY
        val fenceBottom = scaledFence.bottom + offsetY
        val fenceLeft = scaledFence.left + offsetX
        val fenceRight = scaledFence.right + offsetX

        val touchFence =
            when (currentHollyDevice?.deviceType) {
                DeviceType.C4702 -> {
                    RectF(
                        fenceLeft,
                        fenceTop,
                        videoViewFence.width - fenceRight,
                        videoViewFence.height - fenceBottom
                    )
                }
                // On these devices the margins are applied with the axes swapped: left and top
                // come from the bottom and left margins, and right and bottom come from the view
                // height and width.
                DeviceType.C4602_INLAND,
                DeviceType.C4602_OVERSEA -> {
                    RectF(
                        fenceBottom,
                        fenceLeft,
                        videoViewFence.height - fenceTop,
                        videoViewFence.width - fenceRight
                    )
                }
                else -> {
                    null
                }
            }
        // For other device types the previous fence is kept unchanged.
        touchFence?.let { this.touchFence.set(it) }
    }

    private fun onFrameChanged(
        orientation: SystemDataEnum.RtspOrientation,
        focusFrame: FocusFrame,
        videoViewFence: Fence
    ) {
        calculateTouchFence(orientation, focusFrame, videoViewFence)
        val ratio: Float = getRatio(videoViewFence)
        // Picks the frame corner, in frame units scaled to view pixels, that becomes the on-screen
        // top-left after the rotation below. For example, at D_180 that is the bottom-right corner
        // (center plus half size), which mirroring turns into the top-left.
        val screenX =
            (focusFrame.centerX + when (currentHollyDevice?.deviceType) {
                DeviceType.C4702 -> {
                    when (orientation) {
                        SystemDataEnum.RtspOrientation.D_0 -> {
                            -focusFrame.halfSizeWidth
                        }
                        SystemDataEnum.RtspOrientation.D_90 -> {
                            -focusFrame.halfSizeWidth
                        }
                        SystemDataEnum.RtspOrientation.D_180 -> {
                            focusFrame.halfSizeWidth
                        }
                        SystemDataEnum.RtspOrientation.D_270 -> {
                            focusFrame.halfSizeWidth
                        }
                    }
                }
                DeviceType.C4602_INLAND,
                DeviceType.C4602_OVERSEA -> {
                    -focusFrame.halfSizeWidth
                }
                else -> {
                    -focusFrame.halfSizeWidth
                }
            }) * ratio

        val screenY = (focusFrame.centerY + when (currentHollyDevice?.deviceType) {
            DeviceType.C4702 -> {
                when (orientation) {
                    SystemDataEnum.RtspOrientation.D_0 -> {
                        -focusFrame.halfSizeHeight
                    }
                    SystemDataEnum.RtspOrientation.D_90 -> {
                        focusFrame.halfSizeHeight
                    }
                    SystemDataEnum.RtspOrientation.D_180 -> {
                        focusFrame.halfSizeHeight
                    }
                    SystemDataEnum.RtspOrientation.D_270 -> {
                        -focusFrame.halfSizeHeight
                    }
                }
            }
            DeviceType.C4602_INLAND,
            DeviceType.C4602_OVERSEA -> {
                -focusFrame.halfSizeHeight
            }
            else -> {
                -focusFrame.halfSizeHeight
            }
        }) * ratio

        // Map the scaled frame corner into view coordinates for the current device and orientation
        val wrapX = videoViewFence.x + when (currentHollyDevice?.deviceType) {
            // Example at D_180: view 1920x1080, ratio 0.5, center (1920,1080), half size 200x100
            // give screenX 1060 and screenY 590. wrapX is then x + 1920 - 1060 = x + 860, which is
            // the mirrored center 960 minus the scaled half width 100.
            DeviceType.C4702 -> {
                when (orientation) {
                    SystemDataEnum.RtspOrientation.D_0 -> {
                        screenX
                    }
                    // At D_90 and D_270 the axes swap, so the x offset comes from screenY and the
                    // y offset from screenX.
                    SystemDataEnum.RtspOrientation.D_90 -> {
                        videoViewFence.height - screenY
                    }
                    SystemDataEnum.RtspOrientation.D_180 -> {
                        videoViewFence.width - screenX
                    }
                    SystemDataEnum.RtspOrientation.D_270 -> {
                        screenY
                    }
                }
            }
            DeviceType.C4602_INLAND,
            DeviceType.C4602_OVERSEA -> {
                screenX
            }
            else -> {
                screenX
            }
        }

        val wrapY = videoViewFence.y + when (currentHollyDevice?.deviceType) {
            DeviceType.C4702 -> {
                when (orientation) {
                    SystemDataEnum.RtspOrientation.D_0 -> {
                        screenY
                    }
                    SystemDataEnum.RtspOrientation.D_90 -> {
                        screenX
                    }
                    SystemDataEnum.RtspOrientation.D_180 -> {
                        videoViewFence.height - screenY
                    }
                    SystemDataEnum.RtspOrientation.D_270 -> {
                        videoViewFence.width - screenX
                    }
                }
            }
            DeviceType.C4602_INLAND,
            DeviceType.C4602_OVERSEA -> {
                // 4602 显示正常不用管
                screenY
            }
            else -> {
                screenY
            }
        }

        // The width and height sent to the contract are the unrotated frame size scaled by ratio
        // and truncated to whole pixels.
        val size = focusFrame.curSize
        mainCoroutine.launch {
            contract.onFrameChanged(
                wrapX,
                wrapY,
                (size.width * ratio).toInt(),
                (size.height * ratio).toInt()
            )
        }
    }

    /**
     * Edges count as inside. While the fence is still all zeros, only (0,0) passes.
     */
    private fun isTouchInFence(x: Float, y: Float): Boolean {
        return (!(
                x < touchFence.left ||
                        x > touchFence.right ||
                        y < touchFence.top ||
                        y > touchFence.bottom
                )).apply {
                Log.d(TAG, "isTouchInFence: result = $this, x = $x, y = $y, touchFence = $touchFence")
            }
    }

    /**
     * Bounds each coordinate to the fence's span using coerceInSafely, so an outside tap is moved
     * to the nearest point of the fence.
     */
    private fun getFixPos(x: Float, y: Float): PointF {
        val f = touchFence
        Log.d(TAG, "getFixPos: touchFence = $f")
        val fixX = x.coerceInSafely(f.left, f.right)
        val fixY = y.coerceInSafely(f.top, f.bottom)
        Log.d(TAG, "getFixPos: fixX = $fixX, fixY = $fixY, x = $x, y = $y")
        return PointF(fixX, fixY)
    }

    /**
     * Copies the frame with the new index first, so the half sizes used in the bounds belong to
     * the new size. Example: baseWidth 3840, side margins 40 and half width 200 give an x range of
     * 240..3600, so a center of 3700 becomes 3600.
     */
    fun changeFocusFrameSize(index: Int) {
        val drawFrame = frameParam.value.copy(curIndex = index)
        val centerX = drawFrame.centerX.coerceInSafely(
            0 + drawFrame.fence.left + drawFrame.halfSizeWidth,
            drawFrame.baseWidth - drawFrame.fence.right - drawFrame.halfSizeWidth
        )
        val centerY = drawFrame.centerY.coerceInSafely(
            0 + drawFrame.fence.top + drawFrame.halfSizeHeight,
            drawFrame.baseHeight - drawFrame.fence.bottom - drawFrame.halfSizeHeight
        )
        setFocusFrame(centerX, centerY, index)
    }

    fun onClick(x: Float, y: Float) {
        Log.d(TAG, "onClick: x = $x, y = $y")
        // The destructured x and y shadow the parameters, so every later step uses the position
        // pulled inside the fence.
        val (x, y) = if (isTouchInFence(x, y).not()) {
            Log.d(TAG, "onClick: out of fence")
            getFixPos(x, y)
        } else {
            PointF(x, y)
        }

        // Example: ratio 0.5 and a tap at (300,200) give (600,400). For a C4602 at D_180 with base
        // 3840x2160, this becomes (3240,1760).
        val ratio = getRatio(videoViewFence.value)
        val centerX = (x/ratio).toInt()
        val centerY = (y/ratio).toInt()
        Log.d(TAG, "onClick: centerX = $centerX, centerY = $centerY")
        // Taps on device types other than those listed return here, and no frame is stored.
        val (fixedX, fixedY) = when (currentHollyDevice?.deviceType) {
            DeviceType.C4702 -> {
                Point(
                    centerX,
                    centerY
                )
            }
            DeviceType.C4602_INLAND,
            DeviceType.C4602_OVERSEA -> {
                when (videoOrientation.value) {
                    SystemDataEnum.RtspOrientation.D_0 -> Point(centerX, centerY)
                    SystemDataEnum.RtspOrientation.D_90 -> Point(
                        frameParam.value.baseWidth - centerY,
                        centerX,
                    )
                    SystemDataEnum.RtspOrientation.D_180 -> Point(
                        frameParam.value.baseWidth - centerX,
                        frameParam.value.baseHeight - centerY
                    )
                    SystemDataEnum.RtspOrientation.D_270 -> Point(
                        centerY,
                        frameParam.value.baseHeight - centerX
                    )
                }
            }
            else -> {
                null
            }
        }?:return


        setFocusFrame(fixedX, fixedY)
    }

    /**
     * Reads the latest stored frame on the IO thread rather than frameParam, and falls back to
     * getFocusFrame(). If both are null, nothing is sent. A null index keeps the frame's current
     * index.
     */
    private fun setFocusFrame(x: Int, y: Int, index: Int? = null) {
        Log.d(TAG, "setFocusFrame: x = $x, y = $y")
        runOnIo {
            val drawFrame = dataHandler.getCameraParamFocusFrame()?: getFocusFrame()
            if (drawFrame != null)
                setFocusFrame(
                    drawFrame.copy().let {
                        it.centerX = x
                        it.centerY = y
                        it.curIndex = index?:it.curIndex
                        it
                    }
                )
        }
    }

    /**
     * Only forwards to the inherited implementation; the annotation makes any call site show a
     * deprecation warning.
     */
    @Deprecated("部分机型使用这种方式无法开启蓝牙，比如三星")
    override fun enableBle() {
        super.enableBle()
    }

    /**
     * Compares the longer sides of the view and the frame, so the scale does not depend on
     * rotation. Example: a 1920x1080 view with a 3840x2160 frame gives 0.5.
     */
    private fun getRatio(videoViewFence: Fence): Float {
        val ratio = videoViewFence.width.coerceAtLeast(videoViewFence.height).toFloat()/
                frameParam.value.baseWidth.coerceAtLeast(frameParam.value.baseHeight)
        return ratio
    }
}
