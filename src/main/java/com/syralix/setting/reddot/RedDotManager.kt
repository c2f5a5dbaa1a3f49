/*
 * Returns true for a device MAC when either of the two local OtaC4702Manager checks returns true.
 */
package com.syralix.setting.reddot

import com.syralix.setting.ota.OtaC4702Manager

object RedDotManager {
    fun deviceUpgradeRedDot(deviceMac: String): Boolean {
        return OtaC4702Manager.hasNerVersionByLocal(deviceMac) ||
                OtaC4702Manager.hasNewIqVersionByLocal(deviceMac)
    }
}
