/*
 * Shared shutter selection state that persists across creators and rebinds.
 */
package com.syralix.cpv.top.select

object ShutterValueManager {
    var chooseItemPosition = 0

    var chooseItemOffset = 0

    var isAuto = false
}
