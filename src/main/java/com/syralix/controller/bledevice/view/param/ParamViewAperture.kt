/*
 * Shows the camera aperture as an arc wheel of string values and sends the picked value or the
 * auto state to the device. initData fills the inherited value, wheel-info and window lists from
 * the bound aperture parameter, and initView uses them to set up the wheel. initView also sets the
 * auto icon and the pointer from the parameter's auto state and attaches the wheel and click
 * listeners. Each manual wheel change or auto toggle launches a coroutine that calls setAperture.
 * Each finished drag runs initView again.
 */
package com.syralix.controller.bledevice.view.param

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import com.syralix.common.extension.indexOfOrNull
import com.syralix.common.extension.lifecycleScope
import com.syralix.common.extension.setGone
import com.syralix.common.extension.setVisible
import com.syralix.controller.bledevice.databinding.ViewCameraParamApertureBinding
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.data.entity.ParamDataEnum.AutoState
import com.syralix.hdp.device.DeviceType
import com.syralix.hui.app.widget.arcwheel.ArcWheelInfo
import com.syralix.hui.app.widget.arcwheel.IArcWheelListener
import kotlinx.coroutines.launch

class ParamViewAperture(context: Context) : BaseCameraParamView<String>(context) {
    private val binding = ViewCameraParamApertureBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    ).cameraParamView

    override val ARC_WHEEL_DATA_SIZE_LIMIT = 30
    override val ARC_WHEEL_SLIDE_WINDOW_SIZE = 26
    override fun getBindData(): DeviceDataEntity.CameraParam.IrregularList.Aperture? =
        dataHandler.cameraParamAperture

    override fun initData() {
        super.initData()
        // All three lists are cleared first, so calling initData again rebuilds them rather than
        // appending a second copy of every entry.
        paramDataValueList.clear()
        arcWheelInfoList.clear()
        arcWheelWindowList.clear()
        getBindData()?.let { param ->
            initSlideWindowMode(
                valueSize = param.list.size
            )
            param.list.forEachIndexed { index, value ->
                paramDataValueList.add(value)
                // The wheel value is the list position and extra holds the raw string. Because
                // checkNeedShowValue always returns true here, every entry shows its label and is
                // drawn as a big scale mark.
                arcWheelInfoList.add(
                    ArcWheelInfo.builder()
                        .value(index)
                        .showValue(value)
                        .needShowValue(checkNeedShowValue(index))
                        .bigScale(checkIsBigScale(index))
                        .extra(value)
                        .build()
                )
            }
        }
    }

    override fun initView() {
        super.initView()
        getBindData()?.let { param ->
            when (param.autoState) {
                AutoState.UNSUPPORTED -> {
                    binding.ivAuto.setGone()
                    binding.arcWheelView.hidePointer(false)
                }
                AutoState.OFF -> {
                    binding.ivAuto.setVisible()
                    binding.ivAuto.isSelected = false
                    binding.arcWheelView.hidePointer(false)
                }
                AutoState.ON -> {
                    binding.ivAuto.setVisible()
                    binding.ivAuto.isSelected = true
                    binding.arcWheelView.hidePointer(true)
                }
                else -> Unit
            }
            binding.ivReset.setGone()
            with(binding.arcWheelView) {
                initSlideWindowData()
                setAngleValue(getMinAngle(), getMaxAngle())
                setDataList(arcWheelWindowList)
                setCurrentIndex(arcWheelWindowIndex)
                arcWheelListener = object : IArcWheelListener {
                    override fun onWheelChangeStart(wheelInfo: ArcWheelInfo, index: Int) {
                    }

                    override fun onWheelChanged(wheelInfo: ArcWheelInfo, index: Int) {
                        onWheelChanging(wheelInfo, index)
                    }

                    override fun onWheelChangeEnd(
                        wheelInfo: ArcWheelInfo,
                        index: Int,
                        changed: Boolean
                    ) {
                        onWheelChangeEnd(wheelInfo, index)
                        // Re-running initView after each drag re-reads the bound data, so the icon
                        // and pointer follow the latest auto state; the wheel data and listeners
                        // are set again.
                        initView()
                    }
                }
            }
            // The icon and pointer change right away, before anything is sent. The value sent is
            // param.defIndex from the parameter read when initView last ran, not the wheel's
            // current position.
            binding.ivAuto.setOnClickListener {
                val isSelected = !binding.ivAuto.isSelected
                binding.arcWheelView.hidePointer(isSelected)
                binding.ivAuto.isSelected = isSelected
                val autoState = if (isSelected) AutoState.ON else AutoState.OFF
                lifecycleScope?.launch {
                    // Only C4702 skips the follow-up getAperture call; every other device type,
                    // including null, sends and then calls getAperture.
                    when (currentHollyDevice?.deviceType) {
                        DeviceType.C4702 -> {
                            sendData(param.defIndex, autoState)
                        }
                        else -> {
                            sendData(param.defIndex, autoState)
                            getAperture()
                        }
                    }
                }
            }
        }
    }



    override fun onWheelChange(wheelInfo: ArcWheelInfo, index: Int) {
        super.onWheelChange(wheelInfo, index)
        performHapticFeedback(binding.arcWheelView)
        // A manual move always clears the auto icon. The index is looked up in the full
        // arcWheelInfoList, not the window, and nothing is sent when the info is not found there.
        binding.ivAuto.isSelected = false
        arcWheelInfoList.indexOfOrNull(wheelInfo)
            ?.let {
                sendData(it)
            }
    }

    private suspend fun sendData(
        index: Int,
        autoState: AutoState
    ) {
        Log.i(TAG, "sendData: index = $index, autoState = $autoState")
        setAperture(index, autoState)
    }

    private fun sendData(index: Int) {
        getBindData()?.let {
            // A manually chosen value goes out with auto OFF when the device supports auto, or
            // UNSUPPORTED when it does not.
            val autoState = if (it.isSupportAuto) AutoState.OFF else AutoState.UNSUPPORTED
            lifecycleScope?.launch {
                sendData(index, autoState)
            }
        }
    }

    override fun checkNeedShowValue(
        index: Int,
        currentHollyDeviceType: DeviceType?
    ): Boolean = true

    override fun checkIsBigScale(
        index: Int,
        currentHollyDeviceType: DeviceType?
    ): Boolean = checkNeedShowValue(
        index = index,
        currentHollyDeviceType = currentHollyDeviceType
    )

    /**
     * The base is 10 for either C4602 variant and 8 otherwise, raised to at least
     * getDefaultAngle(). For example, a default of 12 gives 12 on any device.
     */
    override fun getMinAngle(currentHollyDeviceType: DeviceType?): Float {
        return when (currentHollyDeviceType) {
            DeviceType.C4602_INLAND, DeviceType.C4602_OVERSEA -> 10.0f
            else -> 8.0f
        }.coerceAtLeast(getDefaultAngle())
    }

    /**
     * For other device types the default is clamped to the range 8 to 20, then raised to at least
     * the minimum angle. With a default of 25, the clamp gives 20, but the minimum is also 25, so
     * the result is 25, above 20.
     */
    override fun getMaxAngle(currentHollyDeviceType: DeviceType?): Float {
        return when (currentHollyDeviceType) {
            DeviceType.C4602_INLAND, DeviceType.C4602_OVERSEA -> 10.0f
            DeviceType.C4902, DeviceType.C4702 -> 20.0f
            else -> getDefaultAngle()
                .coerceAtLeast(8.0f)
                .coerceAtMost(20.0f)
        }.coerceAtLeast(getMinAngle(currentHollyDeviceType))
    }
}
