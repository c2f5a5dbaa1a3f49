/*
 * Presents a white-balance control as an arc wheel with an auto toggle. initData turns the bound
 * min/max/step range into parallel value and wheel-entry lists. initView sets up the wheel and the
 * auto icon from the bound auto state. Wheel moves and auto taps are sent through setWB on the
 * lifecycle scope. initData clears the lists that initView later hands to the wheel, so it needs
 * to run first.
 */
package com.syralix.controller.bledevice.view.param

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import com.syralix.common.extension.indexOfOrNull
import com.syralix.common.extension.lifecycleScope
import com.syralix.common.extension.setGone
import com.syralix.common.extension.setVisible
import com.syralix.controller.bledevice.databinding.ViewCameraParamWbBinding
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.data.entity.ParamDataEnum
import com.syralix.hdp.device.DeviceType
import com.syralix.hui.app.widget.arcwheel.ArcWheelInfo
import com.syralix.hui.app.widget.arcwheel.IArcWheelListener
import kotlinx.coroutines.launch

class ParamViewWB(context: Context) : BaseCameraParamView<Double>(context) {

    /**
     * Points at the cameraParamView inside the inflated layout, which is attached to this view;
     * every widget access below goes through it.
     */
    private val binding = ViewCameraParamWbBinding.inflate(
        LayoutInflater.from(context), this, true
    ).cameraParamView
    /**
     * Returns null when the handler holds no WB data; initData, initView and the one-argument
     * sendData then skip their work.
     */
    override fun getBindData(): DeviceDataEntity.CameraParam.RegularList.WB? {
        return dataHandler.cameraParamWB
    }

    override fun initData() {
        super.initData()
        // Clearing first keeps a repeated initData call from appending duplicate entries.
        paramDataValueList.clear()
        arcWheelInfoList.clear()
        arcWheelWindowList.clear()
        getBindData()?.let {
            val minInt = it.minValue.toInt()
            val maxInt = it.maxValue.toInt()
            val step = it.step.toInt()
            // An empty or inverted range returns here, leaving all three lists empty.
            if (minInt >= maxInt) {
                return
            }
            // Step count across the range: min 2000, max 7500 and step 100 give 55, while the
            // inclusive loop below adds 56 entries (indices 0..55).
            initSlideWindowMode((maxInt - minInt) / step)
            var index = 0
            // Each value lands at the same index in paramDataValueList and arcWheelInfoList, so
            // one position finds both; extra keeps the raw Int.
            for (item in minInt..maxInt step step) {
                paramDataValueList.add(item.toDouble())
                arcWheelInfoList.add(
                    ArcWheelInfo.builder()
                        .value(index)
                        .showValue(item.toString())
                        .needShowValue(checkNeedShowValue(index))
                        .bigScale(checkIsBigScale(index))
                        .extra(item)
                        .build()
                )
                index += 1
            }
        }
    }

    override fun initView() {
        super.initView()
        getBindData()?.let {
            // UNSUPPORTED hides the auto icon, OFF shows it unselected with the pointer visible,
            // and ON selects it and hides the wheel pointer.
            when (it.autoState) {
                ParamDataEnum.AutoState.UNSUPPORTED -> {
                    binding.ivAuto.setGone()
                    binding.arcWheelView.hidePointer(false)
                }

                ParamDataEnum.AutoState.OFF -> {
                    binding.ivAuto.setVisible()
                    binding.ivAuto.isSelected = false
                    binding.arcWheelView.hidePointer(false)
                }

                ParamDataEnum.AutoState.ON -> {
                    binding.ivAuto.setVisible()
                    binding.ivAuto.isSelected = true
                    binding.arcWheelView.hidePointer(true)
                }
            }
            binding.ivReset.setGone()
            binding.arcWheelView.apply {
                initSlideWindowData()
                setAngleValue(getMinAngle(), getMaxAngle())
                setDataList(arcWheelWindowList)
                setCurrentIndex(arcWheelWindowIndex)
                arcWheelListener = (object : IArcWheelListener {
                    override fun onWheelChanged(wheelInfo: ArcWheelInfo, index: Int) {
                        this@ParamViewWB.onWheelChanging(wheelInfo, index)
                    }

                    override fun onWheelChangeStart(wheelInfo: ArcWheelInfo, index: Int) {}

                    override fun onWheelChangeEnd(
                        wheelInfo: ArcWheelInfo,
                        index: Int,
                        changed: Boolean
                    ) {
                        this@ParamViewWB.onWheelChangeEnd(wheelInfo, index)
                        // Running initView again after a drag re-reads the bound data, so the icon
                        // state and wheel position follow it.
                        this@ParamViewWB.initView()
                    }
                })
            }
            // The icon and pointer flip at once, before anything is sent; if lifecycleScope is
            // null the UI still changes but no data goes out.
            binding.ivAuto.setOnClickListener { _ ->
                val isOn = !binding.ivAuto.isSelected
                binding.arcWheelView.hidePointer(isOn)
                binding.ivAuto.isSelected = isOn
                val targetState =
                    if (isOn) ParamDataEnum.AutoState.ON else ParamDataEnum.AutoState.OFF
                lifecycleScope?.launch {
                    // C4702 only sends the setting; other types then call getWB in the same
                    // coroutine, so the read starts only after setWB returns.
                    when (currentHollyDevice?.deviceType) {
                        DeviceType.C4702 -> {
                            sendData(it.defValue, targetState)
                        }

                        else -> {
                            sendData(it.defValue, targetState)
                            getWB()
                        }
                    }
                }
            }
        }
    }

    override fun onWheelChange(wheelInfo: ArcWheelInfo, index: Int) {
        super.onWheelChange(wheelInfo, index)
        performHapticFeedback(binding.arcWheelView)
        // Turning the wheel is manual control, so auto is shown as off.
        binding.ivAuto.isSelected = false
        // The wheel entry's position in arcWheelInfoList indexes its value; an entry not in the
        // list sends nothing.
        arcWheelInfoList.indexOfOrNull(wheelInfo)?.let { posIndex ->
            sendData(paramDataValueList[posIndex])
        }
    }

    private suspend fun sendData(
        targetValue: Double,
        targetAutoState: ParamDataEnum.AutoState,
    ) {
        Log.i(TAG, "sendData: value = $targetValue, autoState = $targetAutoState")
        setWB(targetValue, targetAutoState)
    }

    private fun sendData(targetValue: Double) {
        getBindData()?.let {
            // A manual value is sent with OFF when the device supports auto, otherwise with
            // UNSUPPORTED.
            val targetAutoState = if (it.isSupportAuto) {
                ParamDataEnum.AutoState.OFF
            } else {
                ParamDataEnum.AutoState.UNSUPPORTED
            }
            lifecycleScope?.launch {
                sendData(targetValue, targetAutoState)
            }
        }
    }

    override fun checkNeedShowValue(
        index: Int,
        currentHollyDeviceType: DeviceType?
    ): Boolean {
        // C4602 variants label every 20th tick in slide-window mode and every 5th otherwise, and
        // other types label every 10th. For example, index 15 is labelled only on a C4602 outside
        // slide-window mode.
        return when (currentHollyDeviceType) {
            DeviceType.C4602_INLAND, DeviceType.C4602_OVERSEA -> {
                index % (if (isSlideWindowMode) 20 else 5) == 0
            }

            else -> {
                index % 10 == 0
            }
        }
    }

    override fun checkIsBigScale(
        index: Int,
        currentHollyDeviceType: DeviceType?
    ): Boolean {
        // Big ticks are exactly the labelled ticks.
        return checkNeedShowValue(index, currentHollyDeviceType)
    }

    override fun getMinAngle(
        currentHollyDeviceType: DeviceType?
    ): Float {
        // Takes the default angle, but never less than 1.0.
        return 1.0f.coerceAtLeast(getDefaultAngle())
    }

    override fun getMaxAngle(
        currentHollyDeviceType: DeviceType?
    ): Float {
        // Slide-window mode fixes the max at 1. Otherwise it is at least 4.0 and never below the
        // min angle.
        return if (isSlideWindowMode) {
            1f
        } else {
            4.0f.coerceAtLeast(getMinAngle(currentHollyDeviceType))
        }
    }
}
