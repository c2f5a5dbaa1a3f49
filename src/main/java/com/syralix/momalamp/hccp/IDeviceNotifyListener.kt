/*
 * Abstract FastBle callback for characteristic notifications: two methods report whether enabling
 * notify worked, and one delivers each changed value as an INotifyResult.
 */
package com.syralix.momalamp.hccp

import com.clj.fastble.callback.BleBaseCallback
import com.syralix.momalamp.hccp.cmd.INotifyResult

abstract class IDeviceNotifyListener : BleBaseCallback() {
    /**
     * 监听设备数据的响应
     */
    abstract fun onCharacteristicChanged(result: INotifyResult)
    abstract fun onNotifySuccess()
    abstract fun onNotifyFailure(errorCode : Int, errorMsg : String)

}
