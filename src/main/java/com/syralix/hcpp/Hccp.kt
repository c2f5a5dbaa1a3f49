/*
 * Single entry point that hands the Application and debug flag to BleClientManager.onCreate.
 */
package com.syralix.hcpp

import android.app.Application

import com.syralix.ble.BleClientManager

object Hccp {

    /**
     * 需要在Application中进行初始化
     */
    fun init(app: Application, isDebug: Boolean) {
        BleClientManager.onCreate(app, isDebug)
    }
}
