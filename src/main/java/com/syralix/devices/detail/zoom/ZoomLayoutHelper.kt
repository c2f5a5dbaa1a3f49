/*
 * Keeps one zoom value in step across a seek bar, pinch gestures, the selected BLE device's "8002"
 * characteristic and the view model's zoomDataValue. initData and the zoomDataValue observer load
 * the min, max and current zoom, derive a middle mark and push them to the seek bar. Seek bar
 * callbacks and onScaleEnd send the value through select: via the view model for C4701 or as a BLE
 * write for C4702. Each seek bar or pinch event stamps forbidExternalZoom, and setZoomValue
 * ignores outside values for 3 s after the last stamp. The seek bar is built in init and rebuilt
 * on configuration change, replacing the old view in rootLayout.
 */
package com.syralix.devices.detail.zoom

import android.content.res.Configuration
import androidx.constraintlayout.widget.ConstraintLayout
import android.view.ScaleGestureDetector
import android.view.View
import com.blankj.utilcode.util.SizeUtils
import com.syralix.ble.BleClientManager
import com.syralix.ble.task.CctTaskManager
import com.syralix.common.utils.GsonHelper
import com.syralix.common.utils.NumberHelper
import com.syralix.cpv.top.seekbar.ZoomSeekBar
import com.syralix.devices.R
import com.syralix.devices.databinding.ActivityDeviceDetailBinding
import com.syralix.devices.detail.BleWriteCctCallback
import com.syralix.devices.detail.DeviceDetailViewModel
import com.syralix.devices.listener.ILayoutHelper
import com.syralix.devices.listener.LayoutHelperListener
import com.syralix.hlog.HLog
import com.syralix.hlog.loggable.LogUtil
import com.syralix.protocol.device.DeviceType
import com.syralix.protocol.step.CctStepFloatInfo
import com.syralix.protocol.wifi.PairUUIDValue
import kotlin.math.abs
import kotlin.math.roundToInt

class ZoomLayoutHelper constructor(
    val binding: ActivityDeviceDetailBinding,
    val viewModel: DeviceDetailViewModel,
    private val deviceType: DeviceType = DeviceType.Unknown,
) : ScaleGestureDetector.OnScaleGestureListener, ILayoutHelper {
    companion object {
        private const val TAG = "ZoomLayoutHelper"

        private const val MIN_DEFAULT = 1F
        private const val MAX_DEFAULT = 3F

        private val DEFAULT_BOTTOM_MARGIN = SizeUtils.dp2px(86F)
        private const val FORBID_EXTERNAL_ZOOM_TIMEOUT = 3000L
    }

    override fun initData() {
        //获取zoom信息
        val zoomValue = BleClientManager.getSelectBleDeviceManager()?.deviceDetailCct?.get("8002")
        val minStr = zoomValue?.value

        val maxStr = zoomValue?.descriptor?.value

        //解析缩放数据
        var cctStepInfo: CctStepFloatInfo? = null
        // Parse failures are swallowed, so minZoom and maxZoom keep their defaults of 1 and 3.
        try {
            if (!maxStr.isNullOrEmpty()) {
                cctStepInfo = GsonHelper.fromJson(maxStr, CctStepFloatInfo::class.java)
            }
        } catch (_: Exception) {

        }
        if (cctStepInfo != null) {
            minZoom = cctStepInfo.min
            maxZoom = cctStepInfo.max
            // The midpoint is truncated to a whole number and then raised to at least 3. For
            // example, min 1 and max 10 give 5.5, which becomes 5; min 1 and max 3 give 2, which
            // is raised to 3.
            middleZoom = ((minZoom + maxZoom) / 2).toInt().toFloat()
            if (middleZoom < zoomValueStep1) {
                middleZoom = zoomValueStep1
            }
        }

        var curZoomValue = minZoom
        if (!minStr.isNullOrEmpty()) {
            try {
                val cValue = minStr.toFloat()
                // The stored value is used only when it parses and lies within [minZoom, maxZoom];
                // otherwise the zoom starts at minZoom.
                if (cValue <= maxZoom && minZoom <= cValue) {
                    curZoomValue = cValue
                }
            } catch (_: Exception) {

            }
        }
        curZoom = curZoomValue

        // With fromUser false, nothing is written back to the device and the listener is not
        // notified.
        select(curZoom, false)

        zoomSeekBar?.notifyZoomValueListChange(maxZoom, middleZoom)
        zoomSeekBar?.setZoomValue(curZoom)
    }

    override fun initView() {

    }

    var zoomLayoutListener: LayoutHelperListener<String>? = null

    /**
     * Above this threshold, getZoomString rounds to whole numbers and select's branch window
     * widens from 0.05 to 0.5.
     */
    private val zoomValueStep1: Float = 3F
    private var minZoom: Float = MIN_DEFAULT
    private var middleZoom: Float = 2F
    private var maxZoom: Float = MAX_DEFAULT

    private var zoomSeekBar: ZoomSeekBar? = null

    private var curZoom = 1f
    private var curZoomScaleBegin = 1f
    /**
     * This starts at construction time, so setZoomValue is also ignored for the first 3 s after
     * the helper is created.
     */
    private var forbidExternalZoom = System.currentTimeMillis()

    private var marginBottom = 0
    /**
     * This is kept so onBottomMarginChanged can move the current bar. It is replaced whenever the
     * bar is rebuilt.
     */
    private var zoomSeekBarLayoutParams: ConstraintLayout.LayoutParams? = null

    /**
     * The seek bar must exist before the observer fires. binding.lifecycleOwner must already be
     * set, or the !! throws.
     */
    init {
        initZoomSeekBar();
        //监听Zoom变化
        viewModel.zoomDataValue.observe(binding.lifecycleOwner!!) {
            // Unlike initData, this path takes curValue without a range check; only select's
            // clamping applies.
            val stepInfo = it
            val zoom = stepInfo.curValue
            minZoom = stepInfo.min
            maxZoom = stepInfo.max
            middleZoom = ((maxZoom + minZoom) / 2).toInt().toFloat()
            if (middleZoom < zoomValueStep1) {
                middleZoom = zoomValueStep1
            }
            curZoom = zoom.toFloat()
            select(curZoom, false)

            zoomSeekBar?.notifyZoomValueListChange(maxZoom, middleZoom)
            zoomSeekBar?.setZoomValue(curZoom)
            zoomSeekBar?.visibility = View.VISIBLE
        }
    }

    /**
     * A user change both writes to the device and notifies zoomLayoutListener.
     */
    private fun select(curValue: Float, fromUser: Boolean) {
        select(curValue, fromUser, fromUser)
    }


    private fun select(curValue: Float, fromUser: Boolean, onItemSelect: Boolean) {
        var curValue = curValue
        // Above maxZoom the value clamps to maxZoom, and in the lowest branch values at or below
        // minZoom clamp to minZoom; the middle band leaves the value as is. For example, max 10
        // and middle 5 give gtmax 9.5 and gtmiddle 4.5, so 12 becomes 10 and 7 is kept.
        val gtmax = if (maxZoom > zoomValueStep1) maxZoom - 0.5f else maxZoom - 0.05f
        val gtmiddle = if (middleZoom > zoomValueStep1) middleZoom - 0.5f else middleZoom - 0.05f
        if (curValue >= gtmax) {
            if (curValue >= maxZoom) {
                curValue = maxZoom
                curZoom = curValue
            }
        } else if (curValue >= gtmiddle) {

        } else {
            if (curValue <= minZoom) {
                curValue = minZoom
                curZoom = curValue
            }
        }
        // The same string is sent to the device, and with an "X" suffix to the listener.
        val zoomStr = getZoomString(curValue)
        LogUtil.d("CctWriteTask", "select: $zoomStr")
        if (onItemSelect) {
            zoomLayoutListener?.onItemSelect("${zoomStr}X", 0)
        }
        if (fromUser) {
            // Other device types only update the display; nothing is sent.
            when (deviceType) {
                DeviceType.C4701 -> {
                    viewModel.sendControlData(
                        "8002",
                        PairUUIDValue("8002", zoomStr))
                }

                DeviceType.C4702 -> {
                    val writeValue = zoomStr
                    BleClientManager.getSelectBleDeviceManager()?.deviceDetailCct?.write(
                        "8002",
                        writeValue, BleWriteCctCallback()
                    )
                }

                else -> {}
            }
        }
    }

    /**
     * 获取Zoom显示的字符串
     */
    fun getZoomString(cur: Float): String {
        // At 3 or above, the value is rounded to the nearest whole number first, so 4.6 is
        // formatted as 5. Below 3, a value such as 1.37 is passed to oneDecimalPlace unrounded.
        if (cur >= zoomValueStep1) {
            return NumberHelper.oneDecimalPlace(cur.roundToInt().toFloat())
        }
        return NumberHelper.oneDecimalPlace(cur)
    }

    override fun show() {
        zoomSeekBar?.visibility = View.VISIBLE
    }

    override fun hide() {
        zoomSeekBar?.visibility = View.GONE
    }

    /**
     * 底部容器状态变化
     */
    fun onBottomMarginChanged(margin: Int = 0) {
        // An unchanged margin is skipped. In landscape the bar is anchored to the right edge
        // instead, and marginBottom stays unchanged, so a later portrait call still applies.
        if (marginBottom == margin) {
            return
        }
        if (isLandScape()) {
            return
        }
        zoomSeekBarLayoutParams?.bottomMargin  = (DEFAULT_BOTTOM_MARGIN + margin)
        marginBottom = margin
    }

    fun setZoomValue(zoom: Float) {
        // While the user is zooming, or within 3 s of it, outside values are dropped so they
        // cannot override the user's choice.
        if (isForbidExternalZoom()) {
            HLog.w(TAG, "setZoomValue isForbidExternalZoom:$zoom")
            return
        }
        curZoom = zoom
        // The listener is notified, but fromUser is false, so the value is not written to the
        // device.
        select(curZoom, false, true)
        zoomSeekBar?.setZoomValue(curZoom)
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        updateForbidExternalZoom()
        curZoomScaleBegin = curZoom
        return false
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        updateForbidExternalZoom()
        // The start value is multiplied by the detector's current scaleFactor and the result is
        // clamped to the range. Only the display is updated here.
        curZoom = getCurByScaleFactor(curZoomScaleBegin, detector.scaleFactor)
        select(curZoom, false)
        zoomSeekBar?.setZoomValue(curZoom)
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        updateForbidExternalZoom()
        curZoom = getCurByScaleFactor(curZoomScaleBegin, detector.scaleFactor)
        // Only the end of a pinch writes the final zoom to the device.
        select(curZoom, true)
    }

    /**
     * For example, a start of 2 with factor 1.5 gives 3. A start of 2 with factor 3 and max 3 is
     * clamped to 3.
     */
    private fun getCurByScaleFactor(zoomValueBegin: Float, scaleFactor: Float): Float {
        val zoomNow = zoomValueBegin * scaleFactor
        if (zoomNow >= maxZoom) {
            return maxZoom
        }
        if (zoomNow <= minZoom) {
            return minZoom
        }
        return zoomNow
    }

    private fun updateForbidExternalZoom() {
        forbidExternalZoom = System.currentTimeMillis()
    }

    private fun isForbidExternalZoom(): Boolean {
        HLog.w(
            TAG,
            "isForbidExternalZoom:now=${System.currentTimeMillis()},$forbidExternalZoom,${(System.currentTimeMillis() - forbidExternalZoom)}"
        )
        // abs makes the window count within 3000 ms on either side of the last stamp.
        return abs(System.currentTimeMillis() - forbidExternalZoom) <= FORBID_EXTERNAL_ZOOM_TIMEOUT
    }

    /**
     * 屏幕方向变化
     */
    fun onConfigurationChanged() {
        // The new bar starts without state, so the marks and value are pushed again. marginBottom
        // is reset so the next onBottomMarginChanged call is not skipped by its equality check.
        initZoomSeekBar()
        marginBottom = 0
        zoomSeekBar?.notifyZoomValueListChange(maxZoom, middleZoom)
        zoomSeekBar?.setZoomValue(curZoom)
    }

    /**
     * 是否横屏
     */
    private fun isLandScape(): Boolean {
        return binding.root.context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }


    /**
     * 初始化缩放栏
     */
    private fun initZoomSeekBar() {
        zoomSeekBar = createZoomSeekBar()
    }

    /**
     * 更新缩放栏
     */

    private fun createZoomSeekBar(): ZoomSeekBar {
        val context = binding.root.context
        val orientation = context.resources.configuration.orientation
        // Landscape gives a vertical bar on the right edge; portrait gives a horizontal bar along
        // the bottom.
        val zoomSeekBarOrientation =
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) ZoomSeekBar.Orientation.VERTICAL else ZoomSeekBar.Orientation.HORIZONTAL
        val zoomSeekBar = ZoomSeekBar(context).apply {
            id = R.id.zoom_seekbar
            this.orientation = zoomSeekBarOrientation
            onZoomChangeListener = (object : ZoomSeekBar.OnZoomChangeListener {
                override fun onZoomChangeStart() {

                    updateForbidExternalZoom()
                }

                override fun onZoomChange(zoom: Float) {
                    updateForbidExternalZoom()
                    curZoom = zoom
                    // Queued CCT tasks are cleared before each new write, so pending writes are
                    // dropped in favour of the latest value.
                    CctTaskManager.clear()
                    select(curZoom, true)
                }

                override fun onZoomChangeEnd(zoom: Float) {
                    updateForbidExternalZoom()
                    //如果.用户点击过快，则进行控制
                    if (deviceType == DeviceType.C4702 && CctTaskManager.taskSize() > 1) {
                        HLog.i(TAG, "onZoomChangeEnd:taskSize=${CctTaskManager.taskSize()}")
                        CctTaskManager.clear()
                        onZoomChange(zoom)
                    }
                }
            })
        }

        var params: ConstraintLayout.LayoutParams
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.MATCH_PARENT
            )
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            params.rightMargin = DEFAULT_BOTTOM_MARGIN
        } else {
            params = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            params.bottomMargin = DEFAULT_BOTTOM_MARGIN
        }

        // The field still holds the previous bar here, because initZoomSeekBar assigns the new one
        // only after this returns. The old view is removed before the new one, which has the same
        // id, is added.
        if (this@ZoomLayoutHelper.zoomSeekBar != null) {
            binding.rootLayout.removeView(this@ZoomLayoutHelper.zoomSeekBar)
        }
        this@ZoomLayoutHelper.zoomSeekBarLayoutParams = params
        binding.rootLayout.addView(zoomSeekBar, params)
        return zoomSeekBar
    }


}
