package com.syralix.arouter.ota

/**
 * descreption：优化检查升级结果的返回
 */
interface IOtaCheckListener {

    // 新版本信息
    fun onSuccess(hasNewVersion: Boolean, versionCode: Int)

    //错误
    fun onError(errCode: Int, errMsg: String?)
}
