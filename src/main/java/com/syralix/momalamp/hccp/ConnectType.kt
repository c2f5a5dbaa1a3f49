/*
 * Limits annotated Int fields, parameters and return values to the three connection-type
 * constants, with checks done only on source.
 */
package com.syralix.momalamp.hccp

import androidx.annotation.IntDef

/**
 * 定义目前支持的链接类型
 */
@IntDef(
    CONNECT_TYPE_LAN_UDP,
    CONNECT_TYPE_LAN_NSD,
    CONNECT_TYPE_BLE
)
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FUNCTION)
annotation class ConnectType
