package com.syralix.ble.model

/**
 * @param parentUuid String 特征的父UUID
 * @param uuid String
 * @param value String
 * @param descriptor BleDescriptorInfo?
 */
data class BleCharacteristicInfo(
    var parentUuid: String,
    var uuid: String,
    var value: String,
    var descriptor: BleDescriptorInfo?
)
