package com.syralix.protocol.option

import com.syralix.protocol.wifi.ParamData

/**
 * One listener type serves both single and multi reads; implementers override the callbacks
 * they need.
 */
interface IDeviceOptionListener {

    fun onSuccess(data: ParamData) {}

    fun onFailed(errorCode:Int,errorMsg: String) {}

    fun onMultiSuccess(dataList: List<ParamData>) {}
}
