package com.telbetia.comm.wlan.data

/**
 * 重连状态
 *
 */
enum class AuthStatus{
    /**
     * Only AUTHORIZED counts as success; every other value, UNKNOWN included, fails.
     */
    AUTHORIZED,     //已经授权
    UNAUTHORIZED,   //未授权
    TIMEOUT,        //请求超时
    REJECT,         //被服务端拒绝
    DISCONNECTED,   //断开连接
    FEATURE_CLOSED, //功能关闭
    UNKNOWN;        //未知
    /**
     * 重连是否成功
     */
    val isSuccess: Boolean get() = this == AUTHORIZED
}
