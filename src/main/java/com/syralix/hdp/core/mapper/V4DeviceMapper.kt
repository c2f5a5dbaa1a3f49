/*
 * Uses the AbstractDeviceMapper behaviour unchanged, without V1's ISO, shutter and EV rules.
 */
package com.syralix.hdp.core.mapper

class V4DeviceMapper : AbstractDeviceMapper()
