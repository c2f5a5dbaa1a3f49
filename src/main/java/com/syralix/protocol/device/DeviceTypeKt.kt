/*
 * Maps between device model strings, integer type ids and DeviceType, and lists which types are
 * handled over WLAN or BLE. stringToDeviceTypeValue turns a model string into an id,
 * intToDeviceType turns an id into an enum entry, and intToDeviceModel turns an id back into a
 * model string. In each direction, unmatched input falls back to the unknown id, entry or model.
 */
@file:JvmName("DeviceTypeKt")

package com.syralix.protocol.device

const val DEVICE_MODEL_UNKNOWN = ""

const val DEVICE_MODEL_C4703_INLAND = "MOMAC4703"

const val DEVICE_MODEL_C4703_OVERSEA = "C4703OS"

const val DEVICE_MODEL_C4901_INLAND = "C4901"

const val DEVICE_MODEL_C4602 = "C4602"

const val DEVICE_MODEL_C4902 = "C4902"

const val DEVICE_TYPE_UNKNOWN = 0

/**
 * The ids are plain numbers compared by equality, not bit flags; for example, C4703_OVERSEA is 5,
 * the C4701 and C4703_INLAND bits combined.
 */
const val DEVICE_TYPE_C4701 = 0b00000001

const val DEVICE_TYPE_C4702 = 0b00000010

const val DEVICE_TYPE_C4703_INLAND = 0b00000100

const val DEVICE_TYPE_C4703_OVERSEA = 0b00000101

const val DEVICE_TYPE_C4901_INLAND = 0b00000110

const val DEVICE_TYPE_C4902 = 0b00000111

const val DEVICE_TYPE_C4602 = 0b00001000

/**
 * MomaLamp takes 3, the free slot between C4702 and C4703_INLAND.
 */
const val DEVICE_TYPE_MOMA_LAMP = 0b00000011

fun intToDeviceType(type: Int): DeviceType {
    return when (type) {
        DEVICE_TYPE_C4701 -> DeviceType.C4701
        DEVICE_TYPE_C4702 -> DeviceType.C4702
        DEVICE_TYPE_C4703_INLAND -> DeviceType.C4703_INLAND
        DEVICE_TYPE_C4703_OVERSEA -> DeviceType.C4703_OVERSEA
        DEVICE_TYPE_C4901_INLAND -> DeviceType.C4901_INLAND
        DEVICE_TYPE_C4902 -> DeviceType.C4902
        DEVICE_TYPE_MOMA_LAMP -> DeviceType.MomaLamp
        DEVICE_TYPE_C4602 -> DeviceType.C4602
        else -> DeviceType.Unknown
    }
}

/**
 * Matching is exact and case-sensitive, and only five models have strings; for example, "C4703OS"
 * gives 5, while any other string gives 0.
 */
fun stringToDeviceTypeValue(type: String): Int {
    return when (type) {
        DEVICE_MODEL_C4703_INLAND -> DEVICE_TYPE_C4703_INLAND
        DEVICE_MODEL_C4703_OVERSEA -> DEVICE_TYPE_C4703_OVERSEA
        DEVICE_MODEL_C4901_INLAND -> DEVICE_TYPE_C4901_INLAND
        DEVICE_MODEL_C4902 -> DEVICE_TYPE_C4902
        DEVICE_MODEL_C4602 -> DEVICE_TYPE_C4602
        else -> DEVICE_TYPE_UNKNOWN
    }
}

/**
 * This is a getter, so each read builds a new list; C4602 appears here but not in bleDeviceType.
 */
val wlanDeviceType: List<DeviceType> get() {
    return listOf(
        DeviceType.C4703_INLAND,
        DeviceType.C4703_OVERSEA,
        DeviceType.C4901_INLAND,
        DeviceType.C4602,
    )
}

/**
 * True only for ids in wlanDeviceType. 0 and BLE-only ids such as C4702 return false.
 */
fun isValidWlanDevice(type: Int): Boolean {
    wlanDeviceType.forEach {
        if (it.value == type) {
            return true
        }
    }
    return false
}

fun getBleDeviceType(byteArray: ByteArray): DeviceType {
    return DeviceType.Unknown
}

val bleDeviceType: List<DeviceType> get() {
    return listOf(
        DeviceType.C4702,
        DeviceType.C4902,
        DeviceType.C4703_INLAND,
        DeviceType.C4703_OVERSEA,
        DeviceType.C4901_INLAND
    )
}

/**
 * Reverse of stringToDeviceTypeValue for the five ids that have model strings; for example, 6
 * gives "C4901", while 0, 1, 2 and 3 give DEVICE_MODEL_UNKNOWN.
 */
fun intToDeviceModel(type: Int): String {
    return when (type) {
        DEVICE_TYPE_C4703_INLAND -> DEVICE_MODEL_C4703_INLAND
        DEVICE_TYPE_C4703_OVERSEA -> DEVICE_MODEL_C4703_OVERSEA
        DEVICE_TYPE_C4901_INLAND -> DEVICE_MODEL_C4901_INLAND
        DEVICE_TYPE_C4902 -> DEVICE_MODEL_C4902
        DEVICE_TYPE_C4602 -> DEVICE_MODEL_C4602
        else -> DEVICE_MODEL_UNKNOWN
    }
}
