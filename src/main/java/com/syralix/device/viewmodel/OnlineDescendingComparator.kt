/*
 * Wraps another comparator and breaks its ties by putting online devices first; false sorts below
 * true, so swapping o1 and o2 gives descending order.
 */
package com.syralix.device.viewmodel

import com.syralix.hdp.device.HollyDevice

/**
 * 已在线的设备放到前面
 */
class OnlineDescendingComparator(private val comparator: Comparator<HollyDevice>) :
    Comparator<HollyDevice> {
    override fun compare(o1: HollyDevice, o2: HollyDevice): Int {
        val compare = comparator.compare(o1, o2)
        return if (compare == 0) o2.online.compareTo(o1.online) else compare
    }
}
