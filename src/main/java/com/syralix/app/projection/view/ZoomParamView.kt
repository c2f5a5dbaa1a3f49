/*
 * Shows a camera zoom control in two forms: a compact bar of major zoom values and an arc wheel
 * with one entry per zoom step. setZoomInfo stores the range and rebuilds two lists whose indices
 * match, so a wheel index maps straight to a zoom value. A choice on either control goes through
 * the private onZoomChanged, which keeps the major bar in sync and invokes the public callback.
 * Expanding the bar swaps in the wheel, which hides again two seconds after a drag ends, or at
 * once when a press lands outside it.
 */
package com.syralix.app.projection.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import com.syralix.app.projection.data.ZoomInfo
import com.syralix.app.projection.databinding.ViewZoomParamBinding
import com.syralix.hui.app.widget.arcwheel.ArcWheelInfo
import com.syralix.hui.app.widget.arcwheel.IArcWheelListener
import java.math.BigDecimal
import kotlin.math.abs
import kotlin.math.floor

class ZoomParamView(
    context: Context,
    attrs: AttributeSet?
) : BaseCameraParamView(context, attrs) {

    private val binding = ViewZoomParamBinding.inflate(LayoutInflater.from(context), this, true)

    private var zoomInfo: ZoomInfo? = null

    /**
     * Rounded display values, one per step, at the same index as the matching entry in
     * arcWheelInfoList.
     */
    private val zoomValueList: MutableList<Double> = mutableListOf()

    var onZoomChanged: ((Double) -> Unit)? = null

    /**
     * The lists must be rebuilt before refresh, so the redraw sees the new range.
     */
    fun setZoomInfo(zoomInfo: ZoomInfo) {
        this.zoomInfo = zoomInfo
        initData()
        refresh()
    }

    override fun initData() {
        zoomValueList.clear()
        arcWheelInfoList.clear()

        zoomInfo?.let { zoomInfo ->
            val list = generateSequence(zoomInfo.minValue) {
                BigDecimal.valueOf(it).add(BigDecimal.valueOf(zoomInfo.step)).toDouble()
            }.takeWhile { it <= zoomInfo.maxValue }.toMutableList()

            // Every fifth entry (index 0, 5, 10 and so on) gets a long tick and a label. extra
            // keeps the raw value, while zoomValueList keeps the rounded one.
            list.forEachIndexed { index, value ->
                zoomValueList.add(getDisplayValue(value).toDouble())
                arcWheelInfoList.add(
                    ArcWheelInfo.builder()
                        .value(index)
                        .showValue(getDisplayValue(value))
                        .needShowValue(index % 5 == 0)
                        .bigScale(index % 5 == 0).extra(value).build()
                )
            }
        }
    }

    override fun initView() {
        binding.cameraParamView.arcWheelView.visibility = View.GONE
        // Runs on every layout pass: while the wheel is visible it schedules the hide and keeps
        // the major bar gone, otherwise it shows the bar.
        this.viewTreeObserver.addOnGlobalLayoutListener {
            val arcWheelViewVisible =
                binding.cameraParamView.arcWheelView.visibility == View.VISIBLE
            if (arcWheelViewVisible) {
                hideArcWheelView()
            }
            binding.zoomMajorView.visibility = if (arcWheelViewVisible) View.GONE else View.VISIBLE
        }
        // The wheel is set up only if zoomInfo was set before this runs. Otherwise only the major
        // bar listeners below are attached.
        zoomInfo?.let { zoomInfo ->

            val initialValue = getDisplayValue(zoomInfo.minValue).toDouble()
            // Shows the minimum and the next two whole values above it. For example, a minimum of
            // 0.6 gives 0.6, 1.0 and 2.0.
            val majorZoomValues =
                arrayOf(
                    initialValue,
                    (floor(1 + initialValue)),
                    (floor(initialValue + 2)),
                )

            binding.zoomMajorView.initZoomValueList(majorZoomValues)

            binding.cameraParamView.apply {
                ivReset.visibility = View.GONE

                arcWheelView.setAngleValue(1f, 3f)
                arcWheelView.setDataList(arcWheelInfoList)
                // The match is exact against the rounded list. If curValue is not found, indexOf
                // gives -1, which becomes 0, the first step.
                arcWheelView.setCurrentIndex(
                    zoomValueList.indexOf(zoomInfo.curValue).coerceAtLeast(0)
                )
                arcWheelView.arcWheelListener = (object : IArcWheelListener {
                    override fun onWheelChanged(wheelInfo: ArcWheelInfo, index: Int) {
                        isChanging = true
                        arcWheelView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                        if (index in arcWheelInfoList.indices) {
                            onZoomChanged(zoomValueList[index])
                        }
                        // Cancels any pending hide so the wheel stays up during the drag.
                        removeCallbacks(runnable)
                    }

                    override fun onWheelChangeStart(wheelInfo: ArcWheelInfo, index: Int) = Unit

                    override fun onWheelChangeEnd(
                        wheelInfo: ArcWheelInfo,
                        index: Int,
                        changed: Boolean
                    ) {
                        isChanging = false
                        // The value is reported only if the drag moved the wheel, but the delayed
                        // hide is scheduled either way.
                        if (changed && index in arcWheelInfoList.indices) {
                            onZoomChanged(zoomValueList[index])
                        }
                        hideArcWheelView()
                    }
                })
            }
        }

        binding.zoomMajorView.apply {
            // Swaps the bar for the wheel and hands it the same touch event, so the gesture
            // carries on as a wheel drag.
            onExpandListener = {
                binding.cameraParamView.arcWheelView.visibility = View.VISIBLE
                binding.zoomMajorView.visibility = View.GONE
                binding.cameraParamView.arcWheelView.dispatchTouchEvent(it)
            }

            onMajorZoomChanged = {
                onZoomChanged(it)
                binding.cameraParamView.arcWheelView.setCurrentIndex(
                    zoomValueList.indices.minByOrNull { i -> abs(zoomValueList[i] - it) } ?: 0
                )
                Log.i(TAG, "initView: zoomValueList = $zoomValueList , it = $it")
            }

        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        Log.d(TAG, "onTouchEvent: $event")
        // A press outside the wheel's hit rectangle hides it at once and consumes the event. Other
        // events go to the base class.
        if (event?.action == MotionEvent.ACTION_DOWN) {
            val rect = Rect()
            binding.cameraParamView.arcWheelView.getHitRect(rect)
            if (!rect.contains(event.x.toInt(), event.y.toInt())) {
                binding.cameraParamView.arcWheelView.visibility = View.GONE
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    private fun onZoomChanged(value: Double) {
        binding.zoomMajorView.setZoomValue(value)
        onZoomChanged?.invoke(value)
    }


    /**
     * A single instance, so that removeCallbacks can cancel the pending hide.
     */
    val runnable =
        Runnable { binding.cameraParamView.arcWheelView.visibility = View.GONE }

    /**
     * 隐藏圆环视图，延迟两秒
     */
    private fun hideArcWheelView() {
        // Removing first leaves at most one pending hide and restarts the two-second delay.
        removeCallbacks(runnable)
        postDelayed(runnable, 2000)
    }

    fun hidingArcWheelView() {
        // Hides at once and leaves any pending delayed hide in place.
        binding.cameraParamView.arcWheelView.visibility = View.GONE
    }

    fun refreshZoomView() {
        Log.d(TAG, "refreshZoomView: ")
        // Resets only the major bar and selects its first entry. This view's own lists are not
        // rebuilt.
        binding.zoomMajorView.apply {
            initData()
            initView()
            setSelectedIndex(0)
        }
    }
}
