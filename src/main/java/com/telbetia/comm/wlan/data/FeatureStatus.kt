package com.telbetia.comm.wlan.data

/**
 * FeatureState defaults to IDLE, and isIdle and isActive test these two values.
 */
enum class FeatureStatus {
    IDLE,  // 空闲
    ACTIVE // 活跃
}
