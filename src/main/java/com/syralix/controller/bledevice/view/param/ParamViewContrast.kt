/*
 * Shows the camera contrast parameter as an arc wheel and sends the chosen value to the device.
 * initData builds the value list and the wheel entries from the bound contrast config, and
 * initView then hands the window list and index to the wheel. Wheel moves, wheel stops and the
 * reset button all end in sendData, which runs setContrast in the view's lifecycle scope. The
 * value list and the full entry list share positions, so an entry's index selects its value.
 */
package com.syralix.controller.bledevice.view.param

import android.content.Context
import android.util.Log
import android.view.LayoutInflater

import com.syralix.common.extension.indexOfOrNull
import com.syralix.common.extension.lifecycleScope
import com.syralix.common.extension.setGone
import com.syralix.common.extension.setVisible
import com.syralix.controller.bledevice.databinding.ViewCameraParamContrastBinding
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.data.entity.ParamDataEnum
import com.syralix.hdp.device.DeviceType
import com.syralix.hui.app.widget.arcwheel.ArcWheelInfo
import com.syralix.hui.app.widget.arcwheel.IArcWheelListener

import kotlinx.coroutines.launch

class ParamViewContrast(
    context: Context
) : BaseCameraParamView<Double>(context) {

    private val binding = ViewCameraParamContrastBinding
        .inflate(LayoutInflater.from(context), this, true)
        .cameraParamView

    override fun getBindData(): DeviceDataEntity.CameraParam.RegularList.Contrast? {
        return dataHandler.cameraParamContrast
    }

    /**
     * Clears the lists before the null check, so without a contrast config the wheel gets no
     * entries. Kotlin's step needs a positive step, so a config step of zero or less throws here.
     * Example: min 0, max 10, step 2 gives six values, 0, 2, 4, 6, 8 and 10.
     */
    override fun initData() {
        super.initData()
        paramDataValueList.clear()
        arcWheelInfoList.clear()
        arcWheelWindowList.clear()
        val bindConfig = getBindData() ?: return
        val min = bindConfig.minValue.toInt()
        val max = bindConfig.maxValue.toInt()
        val step = bindConfig.step.toInt()
        (min..max step step).forEach {
            paramDataValueList.add(it.toDouble())
        }
        initSlideWindowMode(paramDataValueList.size)
        (min..max step step).forEachIndexed { index, i ->
            arcWheelInfoList.add(
                ArcWheelInfo.builder()
                    .value(index)
                    .showValue(i.toString())
                    .needShowValue(checkNeedShowValue(index))
                    .bigScale(checkIsBigScale(index))
                    .extra(i)
                    .build()
            )
        }
    }

    override fun initView() {
        super.initView()
        // Nothing is wired when no config is bound, so the reset button then has no listener.
        val bindData = getBindData() ?: return
        binding.ivAuto.setGone()
        binding.ivReset.setVisible()
        with(binding.arcWheelView) {
            initSlideWindowData()
            setAngleValue(getMinAngle(), getMaxAngle())
            setDataList(arcWheelWindowList)
            setCurrentIndex(arcWheelWindowIndex)
            arcWheelListener = (object : IArcWheelListener {
                override fun onWheelChanged(wheelInfo: ArcWheelInfo, index: Int) {
                    this@ParamViewContrast.onWheelChanging(wheelInfo, index)
                }

                override fun onWheelChangeEnd(wheelInfo: ArcWheelInfo, index: Int, changed: Boolean) {
                    this@ParamViewContrast.onWheelChangeEnd(wheelInfo, index)
                }

                override fun onWheelChangeStart(wheelInfo: ArcWheelInfo, index: Int) {
                    // Nothing to do when dragging starts.
                }
            })
        }
        binding.ivReset.setOnClickListener {
            // Reset sends the config's default value through the same path as a wheel change.
            sendData(bindData.defValue)
        }
    }

    override fun onWheelChange(wheelInfo: ArcWheelInfo, index: Int) {
        super.onWheelChange(wheelInfo, index)
        val arcWheelView = binding.arcWheelView
        performHapticFeedback(arcWheelView)
        // The lookup runs on the full entry list, not the window list, and sends nothing if the
        // entry is not found.
        arcWheelInfoList.indexOfOrNull(wheelInfo)?.let {
            sendData(paramDataValueList[it])
        }
    }

    private fun sendData(
        value: Double,
        autoMode: ParamDataEnum.AutoState
    ) {
        Log.i(TAG, "sendData: value = $value, autoState = $autoMode")
        // If there is no lifecycle scope the value is only logged and never sent.
        lifecycleScope?.launch {
            setContrast(value, autoMode)
        }
    }

    private fun sendData(
        value: Double
    ) {
        val bindData = getBindData() ?: return
        sendData(
            value,
            if (bindData.isSupportAuto) ParamDataEnum.AutoState.OFF else ParamDataEnum.AutoState.UNSUPPORTED
        )
    }

    // With many values on a narrow arc, only every n-th label is shown.
    override fun checkNeedShowValue(index: Int, currentHollyDeviceType: DeviceType?): Boolean {
        // Under 20 values every label shows. Otherwise a min angle over 10 shows all, over 5 shows
        // even positions, and anything smaller shows every 20th, so 50 values at angle 3 label
        // positions 0, 20 and 40.
        return if (paramDataValueList.size < 20) {
            true
        } else {
            if (getMinAngle() > 10f) {
                true
            } else {
                if (getMinAngle() > 5f) {
                    index % 2 == 0
                } else {
                    index % 20 == 0
                }
            }
        }
    }

    override fun checkIsBigScale(index: Int, currentHollyDeviceType: DeviceType?): Boolean {
        // Large tick marks fall on exactly the positions that carry labels.
        return checkNeedShowValue(index, currentHollyDeviceType)
    }

    override fun getMinAngle(currentHollyDeviceType: DeviceType?): Float {
        // This resolves to the default angle, the value the label rules above compare against.
        return getDefaultAngle().coerceAtLeast(getDefaultAngle())
    }

    override fun getMaxAngle(currentHollyDeviceType: DeviceType?): Float {
        return getDefaultAngle().coerceAtLeast(getMinAngle(currentHollyDeviceType))
    }

}
