/*
 * A single callback that reports whether Wi-Fi became enabled or disabled.
 */
package com.syralix.devices.listener

interface IWifiStatusListener{

    // 回调wifi状态
    fun onWifiStatusChanged(isEnable : Boolean)

}
