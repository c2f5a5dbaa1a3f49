/*
 * Adds nothing to V2DeviceMapper, so it maps devices the same way.
 */
package com.syralix.hdp.core.mapper

class V3DeviceMapper : V2DeviceMapper()
