/*
 * Lint annotation restricting annotated ints to the three connect-type constants; with source
 * retention, nothing checks it at run time.
 */
package com.syralix.protocol.connect

import androidx.annotation.IntDef

@IntDef(CONNECT_TYPE_LAN_UDP, CONNECT_TYPE_LAN_NSD, CONNECT_TYPE_BLE)
@Target(
    AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FUNCTION
)
@Retention(AnnotationRetention.SOURCE)
annotation class ConnectType
