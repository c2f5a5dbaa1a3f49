/*
 * Hides loading and resets the timeout before showing the Wi-Fi settings dialog with the access
 * point's SSID and password.
 */
package com.syralix.devices.detail

import com.valbeto.ap.ui.ApInfo

internal fun showWifiSettingsPrompt(
    activity: DeviceDetailActivity,
    info: ApInfo
) {
    activity.dismissLoadingLoading()
    activity.resetTimeout()
    activity.showGoSettingWifiDialog(info.ssid, info.pas)
}
