/*
 * Result codes of an OTA step, each with an integer value; Success is 0.
 */
package com.syralix.setting.ota

enum class OtaCode(val value: Int) {
    Success(0),
    ConnectWifiFail(1),
    ConfigNetFail(2),
    DownloadFail(3),
    UpgradeFail(4),
    WifiNotFound(5),
    PwdError(6),
    WifiRefuseJoin(7),
    BleError(100),
    DeviceUpgrading(-1)
}
