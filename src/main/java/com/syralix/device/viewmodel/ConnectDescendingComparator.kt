/*
 * Orders connected devices before unconnected ones; devices with equal connection state compare as
 * equal.
 */
package com.syralix.device.viewmodel

import com.syralix.hdp.device.HollyDevice

/**
 * 已连接的设备放到前面
 */
class ConnectDescendingComparator : Comparator<HollyDevice> {
    override fun compare(o1: HollyDevice, o2: HollyDevice): Int {
        return o2.isConnect.compareTo(o1.isConnect)
    }
}
