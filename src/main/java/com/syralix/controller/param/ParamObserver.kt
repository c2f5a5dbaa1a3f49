package com.syralix.controller.param

/**
 * 参数观察者
 */
interface ParamObserver {
    /**
     * 参数变化回调
     */
    fun onParamChanged(param: CameraParam)
}
