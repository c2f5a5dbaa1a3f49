/*
 * A scan source: configure it with connect types, then start and stop scans.
 */
package com.syralix.momalamp.hccp.scan

interface IDeviceScanService {
    fun init(connectTypeList: List<Int>)

    fun startScan(listener: IDeviceScanListener, reStartEvenRunning: Boolean=false)//reStartEvenRunning 是否重新扫描，即使当前已经在扫描过程中

    fun stopScan()
}
