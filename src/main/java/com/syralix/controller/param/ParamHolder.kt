/*
 * Keeps one in-memory table of camera parameters keyed by integer ids, seeded with defaults from
 * ParamRule, and updates it from device records through onReceiveParamData or from callers through
 * setParamValue. A value that differs from the stored one is written to the table and then passed
 * to every registered ParamObserver. Only changes flagged as coming from the user are also posted
 * on the default EventBus as a CameraParamEvent. Typed getters cast the stored entries back to
 * their concrete CameraParam subtypes. The table and the observer list are plain mutable
 * collections shared by every caller of this singleton.
 */
package com.syralix.controller.param

import android.util.Log
import com.syralix.common.compatibility.CombinedCompat
import com.syralix.protocol.wifi.CameraParamData
import org.greenrobot.eventbus.EventBus

/**
 * 此类用来维护设备的所有参数，包括内部逻辑，
 */
object ParamHolder {
    private const val TAG = "ParamHolder"

    const val PARAM_SATURATION = 6
    const val PARAM_CONTRAST = 7
    const val PARAM_SHARPNESS = 8
    const val PARAM_ANTI_FLICKER = 9
    const val PARAM_HDR = 10
    const val PARAM_FACE_AE = 11
    const val PARAM_FOCUS_FRAME = 12
    const val PARAM_ORIENTATION = 13
    /**
     * PARAM_VERSION and PARAM_IQ_VERSION are not seeded in the table below, so reading them fails
     * until setParamValue stores a value for them.
     */
    const val PARAM_VERSION = 100
    const val PARAM_IQ_VERSION = 101


    private val mObservers: MutableList<ParamObserver> = mutableListOf()

    /**
     * Seeding all eight regular ids here lets the typed getters below read them before any device
     * record has arrived.
     */
    private val mParamMap: MutableMap<Int, CameraParam> = mutableMapOf(
        PARAM_SATURATION to ParamRule.SaturationRule.defaultValue,
        PARAM_CONTRAST to ParamRule.ContrastRule.defaultValue,
        PARAM_SHARPNESS to ParamRule.SharpnessRule.defaultValue,
        PARAM_ANTI_FLICKER to ParamRule.AntiFlickerRule.OFF,
        PARAM_HDR to ParamRule.HdrRule.HDR_OFF,
        PARAM_FACE_AE to ParamRule.FaceAeRule.FACE_AE_OFF,
        PARAM_FOCUS_FRAME to ParamRule.FocusFrameParamRule.MEDIUM,
        PARAM_ORIENTATION to ParamRule.OrientationRule.PORTRAIT
    )

    fun getParamValue(paramType: Int): CameraParam {
        // The not-null assertion throws for an id with no entry, for example PARAM_VERSION before
        // a "9003" record has been handled.
        return mParamMap[paramType]!!
    }

    /**
     * Set the parameter value.
     *
     * @param paramType the parameter type.
     * @param param     the parameter value.
     */
    fun setParamValue(
        paramType: Int,
        param: CameraParam,
        fromUser: Boolean = false
    ) {
        Log.d(TAG, "setParamValue paramType = $paramType, param = $param, fromUser = $fromUser")
        // Comparison uses equals, so reapplying an equal value is a no-op: no observer callback
        // and no event.
        if (mParamMap[paramType] == param) {
            return
        }
        mParamMap[paramType] = param
        // Observers receive only the new value, not its type id, and are called whether or not the
        // change came from the user.
        for (observer in mObservers) {
            observer.onParamChanged(param)
        }
        // onReceiveParamData relies on the default false, so device-originated updates never post
        // an event.
        if (fromUser) {
            sendCameraParamEvent(param)
        }
    }

    fun onReceiveParamData(data: CameraParamData) {
        Log.d(TAG, "onReceiveParamData data = $data")
        // The uuid is matched as an exact string, and unmatched uuids are ignored. Most branches
        // convert data.current through a rule, while "9003" reads data.value instead.
        when (data.uuid) {
            "7007" -> {
                setParamValue(PARAM_FACE_AE, ParamRule.FaceAeRule.fromValue(data.current))
            }
            "7004" -> {
                setParamValue(PARAM_HDR, ParamRule.HdrRule.fromValue(data.current))
            }
            "900f" -> {
                setParamValue(PARAM_ANTI_FLICKER, ParamRule.AntiFlickerRule.fromValue(data.current))
            }
            "7006" -> {
                setParamValue(PARAM_FOCUS_FRAME, ParamRule.FocusFrameParamRule.fromValue(data.current))
            }
            "7002" -> {
                setParamValue(PARAM_ORIENTATION, ParamRule.OrientationRule.fromValue(data.current))
            }
            "9003" -> {
                setParamValue(PARAM_VERSION,ParamRule.VersionParamRule.fromValue(data.value))
            }
            "800a" -> {
                val saturation = ParamRule.SaturationRule.fromValue(data.current)
                setParamValue(PARAM_SATURATION, saturation)
            }
            "800b" -> {
                val sharpness = ParamRule.SharpnessRule.fromValue(data.current)
                setParamValue(PARAM_SHARPNESS, sharpness)
            }
            "800c" -> {
                val contrast = ParamRule.ContrastRule.fromValue(data.current)
                setParamValue(PARAM_CONTRAST, contrast)
            }
            "880a" -> {
                // The "880a", "880b" and "880c" records change a rule's RegulateConfig rather than
                // the table. A config is applied only when RegulateConfig.from returns non-null,
                // and no observer is notified.
                RegulateConfig.from(data.value)?.let { ParamRule.SaturationRule.setConfig(it) }
            }
            "880b" -> {
                RegulateConfig.from(data.value)?.let { ParamRule.SharpnessRule.setConfig(it) }
            }
            "880c" -> {
                RegulateConfig.from(data.value)?.let { ParamRule.ContrastRule.setConfig(it) }
            }
        }
    }

    private fun sendCameraParamEvent(param: CameraParam) {
        EventBus.getDefault().post(CameraParamEvent(param, fromUser = true))
    }

    val saturationValue: CameraParam.RegulateParam.Saturation
        get() = getParamValue(PARAM_SATURATION) as CameraParam.RegulateParam.Saturation

    val contrastValue: CameraParam.RegulateParam.Contrast
        get() = getParamValue(PARAM_CONTRAST) as CameraParam.RegulateParam.Contrast

    val sharpnessValue: CameraParam.RegulateParam.Sharpness
        get() = getParamValue(PARAM_SHARPNESS) as CameraParam.RegulateParam.Sharpness

    val hdrValue: CameraParam.OtherParam.HDR
        get() = getParamValue(PARAM_HDR) as CameraParam.OtherParam.HDR

    fun hdrIsOpen(): Boolean {
        // Returns false whenever the device lacks HDR support, even if the stored value is HDR_ON.
        // The check compares the value fields, not the objects.
        return CombinedCompat.isSupportHdr() && hdrValue.value == ParamRule.HdrRule.HDR_ON.value
    }

    val antiFlickerValue: CameraParam.OtherParam.AntiFlicker
        get() = getParamValue(PARAM_ANTI_FLICKER) as CameraParam.OtherParam.AntiFlicker

    val faceAeValue: CameraParam.OtherParam.FaceAe
        get() = getParamValue(PARAM_FACE_AE) as CameraParam.OtherParam.FaceAe

    val focusFrameValue: CameraParam.OtherParam.FocusFrame
        get() = getParamValue(PARAM_FOCUS_FRAME) as CameraParam.OtherParam.FocusFrame

    val orientationValue: CameraParam.OrientationParam
        get() = getParamValue(PARAM_ORIENTATION) as CameraParam.OrientationParam

    /**
     * 注册参数变化观察者
     * @param observer 观察者
     */
    fun registerObserver(observer: ParamObserver) {
        // Duplicates are not checked, so an observer registered twice is called twice for each
        // change.
        mObservers.add(observer)
    }

    /**
     * 去除参数变化观察者
     * @param observer 观察者
     */
    fun unregisterObserver(observer: ParamObserver) {
        // MutableList.remove drops only the first matching occurrence, so a duplicate registration
        // needs one unregister call for each add.
        mObservers.remove(observer)
    }

    data class ParamValue(val value: Any, val auto: Boolean = false)
}
