/*
 * Three network error states for OTA, named without values.
 */
package com.syralix.setting.ota

enum class OtaNetErrorCode{
    None,
    NetError,
    PswNull
}
