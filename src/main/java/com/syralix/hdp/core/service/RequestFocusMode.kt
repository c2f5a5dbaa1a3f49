/*
 * Fetches the focus mode on the IO dispatcher via tryGetFocusMode.
 */
package com.syralix.hdp.core.service

import com.syralix.common.global.dispatchOnIo

internal suspend fun V2DeviceService.getFocusMode() =
    dispatchOnIo {
        tryGetFocusMode(protocol.focusMode)
    }
