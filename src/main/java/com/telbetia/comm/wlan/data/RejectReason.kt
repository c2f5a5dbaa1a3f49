/*
 * Lists the six reasons a connection may be refused.
 */
package com.telbetia.comm.wlan.data

/**
 * 拒绝连接的原因
 */
enum class RejectReason {
    MAX_CONNECTION,
    MAX_FEATURE_CONNECTION,
    FEATURE_CLOSED,
    FEATURE_UNAVAILABLE,
    USER_REJECT,
    TIME_OUT
}
