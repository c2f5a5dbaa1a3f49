/*
 * Two master OTA codes with integer values: Start is 1, Fail -1.
 */
package com.syralix.setting.ota

enum class MasterOtaCode(
    val value: Int
) {
    Start(1),
    Fail(-1),
}
