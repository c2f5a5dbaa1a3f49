/*
 * Maps a device's type and online state to a drawable resource id for its logo through two fixed
 * lookup tables. A null result means there is no logo to show.
 */
package com.syralix.device

import android.util.Log
import com.syralix.hdp.device.DeviceType
import com.syralix.hdp.device.HollyDevice

object DeviceManager {

    private const val TAG = "DeviceManager"

    /**
     * Inland and oversea variants share one drawable. C4902 maps to null, so it behaves like a
     * type missing from the table.
     */
    private val deviceOnlineLogoMap = mapOf(
        DeviceType.C4702 to R.drawable.logo_4702_online,
        DeviceType.C4703_INLAND to R.drawable.logo_4703_online,
        DeviceType.C4703_OVERSEA to R.drawable.logo_4703_online,
        DeviceType.C4901_INLAND to R.drawable.logo_4901_online,
        DeviceType.C4902 to null,
        DeviceType.C4602_INLAND to R.drawable.logo_4602_online,
        DeviceType.C4602_OVERSEA to R.drawable.logo_4602_online
    )

    private val deviceOfflineLogoMap = mapOf(
        DeviceType.C4702 to R.drawable.logo_4702_offline,
        DeviceType.C4703_INLAND to R.drawable.logo_4703_offline,
        DeviceType.C4703_OVERSEA to R.drawable.logo_4703_offline,
        DeviceType.C4901_INLAND to R.drawable.logo_4901_offline,
        DeviceType.C4902 to null,
        DeviceType.C4602_INLAND to R.drawable.logo_4602_offline,
        DeviceType.C4602_OVERSEA to R.drawable.logo_4602_offline
    )

    fun getDeviceLogo(hollyDevice: HollyDevice?, isOnline: Boolean): Int? {
        Log.d(TAG, "getDeviceLogo: hollyDevice = $hollyDevice, isOnline = $isOnline")
        // A null device, a null type, a type that is absent, or a type mapped to null all give
        // null. For example, C4703_OVERSEA with isOnline false gives logo_4703_offline.
        val logo = hollyDevice?.deviceType?.let {
            if (isOnline) {
                deviceOnlineLogoMap[it]
            } else {
                deviceOfflineLogoMap[it]
            }
        }
        return logo
    }
}
