/*
 * A settings view that shows the camera's sharpness as values on an arc wheel and sends the picked
 * value to the device. initData turns the bound sharpness entity's min, max and step into two
 * lists in the same order: paramDataValueList holds the numbers and arcWheelInfoList holds the
 * wheel entries. initView fills the wheel from the slide window and links the wheel's listener to
 * this view. A wheel change looks up the entry's position and sends the matching value, and the
 * reset button sends the default value. Label spacing depends on the device type.
 */
package com.syralix.controller.bledevice.view.param

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import com.syralix.common.extension.indexOfOrNull
import com.syralix.common.extension.lifecycleScope
import com.syralix.common.extension.setGone
import com.syralix.common.extension.setVisible
import com.syralix.controller.bledevice.databinding.ViewCameraParamBaseWheelBinding
import com.syralix.controller.bledevice.databinding.ViewCameraParamSharpnessBinding
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.data.entity.ParamDataEnum
import com.syralix.hdp.device.DeviceType
import com.syralix.hui.app.widget.arcwheel.ArcWheelInfo
import com.syralix.hui.app.widget.arcwheel.IArcWheelListener
import kotlinx.coroutines.launch

class ParamViewSharpness @JvmOverloads constructor(
    context: Context,
) : BaseCameraParamView<Double>(context) {

    /**
     * The inner wheel binding taken from the sharpness layout, which is inflated into this view
     * when it is constructed.
     */
    private val binding: ViewCameraParamBaseWheelBinding =
        ViewCameraParamSharpnessBinding.inflate(LayoutInflater.from(context), this, true).cameraParamView

    override fun getBindData(): DeviceDataEntity.CameraParam.RegularList.Sharpness? = dataHandler.cameraParamSharpness

    override fun initData() {
        super.initData()
        // Clearing keeps repeated initData calls from adding duplicate entries.
        paramDataValueList.clear()
        arcWheelInfoList.clear()
        arcWheelWindowList.clear()
        getBindData()?.let { data ->
            (data.minValue.toInt()..data.maxValue.toInt() step data.step.toInt()).forEach {
                paramDataValueList.add(it.toDouble())
            }
            // The slide-window mode receives the value count before the wheel entries are created.
            initSlideWindowMode(paramDataValueList.size)
            // value(i++) records the current position and then advances it, so the i - 1 that
            // follows is that entry's own position.
            var i = 0
            (data.minValue.toInt()..data.maxValue.toInt() step data.step.toInt()).forEach {
                arcWheelInfoList.add(
                    ArcWheelInfo
                        .builder()
                        .value(i++)
                        .showValue(it.toString())
                        .needShowValue(checkNeedShowValue(i - 1))
                        .bigScale(checkIsBigScale(i - 1))
                        .extra(it)
                        .build()
                )
            }
        }
    }

    override fun initView() {
        super.initView()
        getBindData()?.let { data ->
            binding.apply {
                ivAuto.setGone()
                ivReset.setVisible()
                arcWheelView.apply {
                    // The window data must exist before the wheel reads arcWheelWindowList and
                    // arcWheelWindowIndex in the next calls.
                    initSlideWindowData()
                    // Both angles resolve to getDefaultAngle, because getMaxAngle takes the larger
                    // of the minimum angle and the default angle and the two are the same.
                    setAngleValue(getMinAngle(), getMaxAngle())
                    setDataList(arcWheelWindowList)
                    setCurrentIndex(arcWheelWindowIndex)
                    // Intermediate positions are forwarded to onWheelChanging and the final one to
                    // this view's onWheelChangeEnd. Drag start does nothing.
                    arcWheelListener = (object : IArcWheelListener {
                        override fun onWheelChanged(wheelInfo: ArcWheelInfo, listPosition: Int) {
                            onWheelChanging(wheelInfo, listPosition)
                        }

                        override fun onWheelChangeStart(wheelInfo: ArcWheelInfo, listPosition: Int) {
                        }

                        override fun onWheelChangeEnd(
                            wheelInfo: ArcWheelInfo, listPosition: Int, needClearMiddleInfo: Boolean,
                        ) {
                            this@ParamViewSharpness.onWheelChangeEnd(wheelInfo, listPosition)
                        }
                    })
                }
                // The reset button sends the entity's defValue, using the same auto-state choice
                // as a wheel selection.
                ivReset.setOnClickListener {
                    sendData(data.defValue)
                }
            }
        }
    }

    override fun onWheelChange(wheelInfo: ArcWheelInfo, currentClickPosition: Int) {
        super.onWheelChange(wheelInfo, currentClickPosition)
        performHapticFeedback(binding.arcWheelView)
        // The position of the entry in arcWheelInfoList indexes paramDataValueList. This is valid
        // only because initData builds both lists from one range. If the entry is not in the list,
        // nothing is sent.
        arcWheelInfoList.indexOfOrNull(wheelInfo)?.let {
            sendData(paramDataValueList[it])
        }
    }

    private fun sendData(value: Double, autoState: ParamDataEnum.AutoState) {
        Log.i(TAG, "sendData: value = $value, autoState = $autoState")
        // Sending is skipped entirely when lifecycleScope is null.
        lifecycleScope?.launch {
            setSharpness(value, autoState)
        }
    }

    private fun sendData(value: Double) {
        getBindData()?.let {
            // When auto is supported, sending a manual value marks auto as OFF. Otherwise the
            // state is UNSUPPORTED.
            if (it.isSupportAuto) {
                sendData(value, ParamDataEnum.AutoState.OFF)
            } else {
                sendData(value, ParamDataEnum.AutoState.UNSUPPORTED)
            }
        }
    }

    // On dense wheels with narrow scale angles only every n-th value is labelled.
    override fun checkNeedShowValue(index: Int, currentHollyDeviceType: DeviceType?): Boolean {
        // C4602_INLAND and C4602_OVERSEA use 20, and every other type, including null, uses 10.
        // This count is both the size threshold and the label interval.
        val jumpCount = when (currentHollyDeviceType) {
            DeviceType.C4602_INLAND, DeviceType.C4602_OVERSEA -> {
                20
            }

            else -> {
                10
            }
        }
        return if (paramDataValueList.size >= jumpCount) {
            // At angle 3 on another device type with 31 values (31 is 10 or more), only indices 0,
            // 10, 20 and 30 are labelled. Above 5 every second index is labelled, and above 10 all
            // of them are. Shorter lists are fully labelled.
            getMinAngle() > 10f || if (getMinAngle() > 5f) index % 2 == 0 else index % jumpCount == 0
        } else true
    }

    /**
     * Major tick marks match the labelled positions.
     */
    override fun checkIsBigScale(index: Int, currentHollyDeviceType: DeviceType?): Boolean =
        checkNeedShowValue(index, currentHollyDeviceType)

    override fun getMinAngle(currentHollyDeviceType: DeviceType?): Float = getDefaultAngle()

    override fun getMaxAngle(currentHollyDeviceType: DeviceType?): Float =
        getMinAngle(currentHollyDeviceType).coerceAtLeast(getDefaultAngle())

}
