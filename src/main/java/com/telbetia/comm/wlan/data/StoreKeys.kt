/*
 * Maps stored values to their string keys; only UUID exists.
 */
package com.telbetia.comm.wlan.data

enum class StoreKeys(val key: String) {
    /**
     * 设备唯一识别的UUID
     */
    UUID("UUID")
}
