/*
 * Names the two transports a scan can use: BLE and LAN.
 */
package com.syralix.hdp.core.scan

/**
 * 扫描方式
 */
enum class ScanType {
    BLE, LAN
}
