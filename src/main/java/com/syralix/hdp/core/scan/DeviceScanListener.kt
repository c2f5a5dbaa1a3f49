package com.syralix.hdp.core.scan

import com.syralix.hdp.device.HollyDevice

/**
 * 设备扫描监听器
 */
interface DeviceScanListener {
    /**
     * 扫描开始
     */
    fun onScanStarted(success: Boolean, scanType: ScanType)

    /**
     * 结束扫描
     */
    fun onScanStop(scanType: ScanType)

    /**
     * 发现设备
     */
    fun onDiscover(hollyDevice: HollyDevice, scanType: ScanType)

    /**
     * 正在扫描
     */
    fun onScanning(hollyDevice: HollyDevice, scanType: ScanType)

    /**
     * 扫描完成
     */
    fun onScanFinished(scanResultList: List<HollyDevice>, scanType: ScanType)

    /**
     * 扫描失败
     */
    fun onScanError(errorCode: Int, scanType: ScanType)
}
