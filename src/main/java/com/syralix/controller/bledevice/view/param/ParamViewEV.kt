/*
 * Shows the camera exposure-compensation value on an arc wheel and sends the chosen value to the
 * device. initData expands the bound parameter's range into values spaced 1/step apart, plus a
 * parallel list of wheel entries. initView then loads a slide window of those entries into the
 * wheel and wires up the auto and reset buttons. Wheel moves, auto toggles and resets all end in
 * the suspend sendData, which logs and calls setEV inside lifecycleScope.
 */
package com.syralix.controller.bledevice.view.param

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import com.syralix.common.extension.indexOfOrNull
import com.syralix.common.extension.lifecycleScope
import com.syralix.common.extension.setGone
import com.syralix.common.extension.setVisible
import com.syralix.controller.bledevice.databinding.ViewCameraParamEvBinding
import com.syralix.hdp.data.entity.ParamDataEnum
import com.syralix.hdp.device.DeviceType
import com.syralix.hui.app.widget.arcwheel.ArcWheelInfo
import com.syralix.hui.app.widget.arcwheel.IArcWheelListener
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.launch

class ParamViewEV @JvmOverloads constructor(context: Context) :
    BaseCameraParamView<Double>(context) {
    private val binding = ViewCameraParamEvBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    ).cameraParamView

    /**
     * 步进
     */
    private var step = 1

    /**
     * Decimal places kept when dividing index by step in initData. It depends on step and, when
     * step is 3, on the device type.
     */
    private var scale = 0

    override val ARC_WHEEL_SLIDE_WINDOW_SIZE: Int = 54

    override val ARC_WHEEL_DATA_SIZE_LIMIT: Int = 60

    override fun getBindData() = dataHandler.cameraParamEV

    override fun initData() {
        super.initData()
        // All three lists are cleared first, so a repeated call rebuilds them instead of appending
        // to them.
        paramDataValueList.clear()
        arcWheelInfoList.clear()
        arcWheelWindowList.clear()
        getBindData()?.let {
            val startValue = BigDecimal.valueOf(it.minValue)
            val endValue = BigDecimal.valueOf(it.maxValue)
            step = it.step.toInt()
            // Example: step 3 gives 1/3 as 0.33 with scale 2, or 0.3 on C4702 with scale 1. Step 6
            // gives 0.17. Step 2 falls to the else branch and gives 0.500.
            scale = when (it.step.toInt()) {
                3 -> if (currentHollyDevice?.deviceType == DeviceType.C4702) {
                    1
                } else {
                    2
                }
                6 -> 2
                else -> 3
            }
            // Each value is computed fresh as start + index/step instead of adding a rounded
            // increment, so rounding never accumulates. Example: min -3, max 3, step 3 and scale 2
            // give -3.00, -2.67, -2.33, -2.00 up to 3.00, nineteen values in all. The last value
            // is included because BigDecimal <= uses compareTo, which ignores scale.
            var index = 0
            var current = startValue
            while (current <= endValue) {
                // paramDataValueList and arcWheelInfoList grow in lock step, so position i in one
                // matches position i in the other. onWheelChange relies on this.
                paramDataValueList.add(current.toDouble())
                arcWheelInfoList.add(
                    ArcWheelInfo.builder()
                        .value(index)
                        .showValue(getDisplayValue(current.toDouble()))
                        .needShowValue(checkNeedShowValue(index))
                        .bigScale(checkIsBigScale(index))
                        .extra(current.toFloat())
                        .build()
                )
                index++
                current = startValue + BigDecimal.valueOf(index.toLong())
                    .divide(BigDecimal.valueOf(step.toLong()), scale, RoundingMode.HALF_UP)
            }
            // Receives the full value count, which may exceed the window the wheel shows at once.
            initSlideWindowMode(paramDataValueList.size)
        }
    }

    override fun initView() {
        super.initView()
        getBindData()?.let { bindData ->
            when (bindData.autoState) {
                ParamDataEnum.AutoState.UNSUPPORTED -> {
                    binding.ivReset.setVisible()
                    binding.ivAuto.setGone()
                    binding.arcWheelView.hidePointer(false)
                }
                ParamDataEnum.AutoState.OFF -> {
                    binding.ivReset.setGone()
                    binding.ivAuto.setVisible()
                    binding.ivAuto.isSelected = false
                    binding.arcWheelView.hidePointer(false)
                }
                ParamDataEnum.AutoState.ON -> {
                    binding.ivReset.setGone()
                    binding.ivAuto.setVisible()
                    binding.ivAuto.isSelected = true
                    binding.arcWheelView.hidePointer(true)
                }
                else -> {}
            }
            binding.arcWheelView.let {
                // Runs before arcWheelWindowList and arcWheelWindowIndex are read by the next
                // calls.
                initSlideWindowData()
                it.setAngleValue(getMinAngle(), getMaxAngle())
                it.setDataList(arcWheelWindowList)
                it.setCurrentIndex(arcWheelWindowIndex)
                // The start event is ignored, and the changed flag is not passed on.
                it.arcWheelListener = (object : IArcWheelListener {
                    override fun onWheelChangeStart(wheelInfo: ArcWheelInfo, index: Int) {

                    }

                    override fun onWheelChanged(wheelInfo: ArcWheelInfo, index: Int) {
                        this@ParamViewEV.onWheelChanging(wheelInfo, index)
                    }

                    override fun onWheelChangeEnd(
                        wheelInfo: ArcWheelInfo,
                        index: Int,
                        changed: Boolean
                    ) {
                        this@ParamViewEV.onWheelChangeEnd(wheelInfo, index)
                    }
                })
            }
            binding.ivAuto.setOnClickListener {
                // Toggles the selection locally first, so the button and pointer update before the
                // device call.
                val autoState = !binding.ivAuto.isSelected
                binding.arcWheelView.hidePointer(autoState)
                binding.ivAuto.isSelected = autoState
                val autoStateEnum = if (autoState) {
                    ParamDataEnum.AutoState.ON
                } else {
                    ParamDataEnum.AutoState.OFF
                }
                lifecycleScope?.launch {
                    // Both branches send the default value with the new state. Only devices other
                    // than C4702 then call getEV, which runs after setEV returns because sendData
                    // suspends.
                    when (currentHollyDevice?.deviceType) {
                        DeviceType.C4702 -> {
                            sendData(bindData.defValue, autoState = autoStateEnum)
                        }
                        else -> {
                            sendData(bindData.defValue, autoState = autoStateEnum)
                            getEV()
                        }
                    }
                }
            }
            binding.ivReset.setOnClickListener {
                // Sends the default value with auto OFF, or UNSUPPORTED when auto is not
                // supported.
                sendData(bindData.defValue)
            }
        }
    }

    override fun onWheelChange(wheelInfo: ArcWheelInfo, index: Int) {
        super.onWheelChange(wheelInfo, index)
        performHapticFeedback(binding.arcWheelView)
        // Looks up the entry in the full list to find its matching value. If the entry is not
        // found, nothing is sent.
        arcWheelInfoList.indexOfOrNull(wheelInfo)?.let {
            sendData(paramDataValueList[it])
        }
    }

    suspend fun sendData(value: Double, autoState: ParamDataEnum.AutoState) {
        Log.i(TAG, "sendData: value = $value, autoState = $autoState")
        setEV(value, autoState)
    }

    /**
     * A manually chosen value always switches auto off where it is supported. Nothing is sent if
     * the bind data or lifecycleScope is null.
     */
    private fun sendData(value: Double) {
        getBindData()?.let {
            val autoState = if (it.isSupportAuto) {
                ParamDataEnum.AutoState.OFF
            } else {
                ParamDataEnum.AutoState.UNSUPPORTED
            }
            lifecycleScope?.launch {
                sendData(value, autoState = autoState)
            }
        }
    }

    override fun checkNeedShowValue(
        index: Int,
        currentHollyDeviceType: DeviceType?
    ): Boolean {
        // Decides which indices get a label. Example with step 6: C4602 uses integer step/2 = 3,
        // labelling indices 0, 3, 6, which is every half EV. Other devices label 0, 6, 12, which
        // is every whole EV.
        return when (currentHollyDeviceType) {
            // C4602 labels every half step
            DeviceType.C4602_INLAND, DeviceType.C4602_OVERSEA -> {
                index % (step / 2) == 0
            }
            else -> {
                index % step == 0
            }
        }
    }

    override fun checkIsBigScale(
        index: Int,
        currentHollyDeviceType: DeviceType?
    ): Boolean {
        // Labelled ticks are also the big ticks.
        return checkNeedShowValue(index, currentHollyDeviceType)
    }

    override fun getMinAngle(currentHollyDeviceType: DeviceType?): Float {
        return 5f.coerceAtLeast(getDefaultAngle())
    }

    override fun getMaxAngle(currentHollyDeviceType: DeviceType?): Float {
        // The min angle is already at least 5, so this returns the same value as getMinAngle.
        return 5f.coerceAtLeast(this.getMinAngle(currentHollyDeviceType))
    }
}
