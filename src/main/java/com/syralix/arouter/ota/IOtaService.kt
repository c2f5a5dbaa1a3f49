package com.syralix.arouter.ota

import android.content.Context

/**
 * OTA firmware update entry points. checkDeviceVersion reports its result through
 * otaCheckListener, and isIq defaults to false.
 */
interface IOtaService {

    // 跳转到Ota页面
    fun jumpToPage(context: Context, address: String)

    /**
     * Both context and deviceMac are nullable, so an implementation has to handle null.
     */
    fun showOtaUpgradingDialog(context: Context?, deviceMac: String?)

    fun showOtaNewVersionDialog(context: Context?, deviceMac: String?)

    /**
     * 检查固件更新
     * @param deviceMac 设备mac
     * @param versionCode 版本号code
     * @param versionName 版本号name
     * @param deviceModel 设备型号
     * @param sn 设备sn
     * @param otaCheckListener 检查更新接口回调
     */

    fun checkDeviceVersion(
        deviceMac: String,
        versionCode: Int,
        versionName: String,
        deviceModel: String,
        sn: String,
        isIq: Boolean = false,
        otaCheckListener: IOtaCheckListener
    )

    //升级完成
    fun onOtaUpgradeFinished(success: Boolean)

    //返回Ota升级过程信息
    fun parseOtaResponse(parseJson: String?): Pair<Int, Int>

    //解析版本信息
    fun parseVersion(json: String?): Pair<String?, Int>

    //是否Ota过程中
    fun isOtaUpgrading(deviceMac: String, parseJson: String): Pair<Boolean, Boolean>

    //获取Ota成功码
    fun isOtaCodeSuccess(code: Int): Boolean
    // 升级阶段是否完成
    fun isOtaStepDone(step: Int): Boolean
    // 获取当前是否升级
    fun isOtaStepUpgrade(step: Int): Boolean


}
