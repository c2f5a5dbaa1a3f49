/*
 * Fetches the focus frame on the IO dispatcher via tryGetFocusFrame.
 */
package com.syralix.hdp.core.service

import com.syralix.common.global.dispatchOnIo

internal suspend fun V2DeviceService.getFocusFrame() =
    dispatchOnIo {
        tryGetFocusFrame(protocol.focusFrame)
    }
