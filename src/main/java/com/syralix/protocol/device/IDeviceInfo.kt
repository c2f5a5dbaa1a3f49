package com.syralix.protocol.device

import android.os.Parcelable

/**
 * Parcelable so MomaDevice can write it with writeParcelable and read it back.
 */
interface IDeviceInfo : Parcelable {

    //device sn
    val deviceSn: String

    //device name
    val name: String

    //ssid
    val SSID: String

    //password
    val password: String

    //device address
    val address: String

    //device port
    val devicePort: Int

    //rssi
    val rssi: Int
    //device connect type
    val connectType: Int

    //device features
    val deviceFeatures: String

    val deviceVersion: Int

    fun extraData(): ByteArray?
}
