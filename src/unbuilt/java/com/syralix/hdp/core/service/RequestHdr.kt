/*
 * Fetches HDR through tryGetHdr, keeping the default mapper update enabled.
 */
package com.syralix.hdp.core.service

import com.syralix.common.global.dispatchOnIo

internal suspend fun V2DeviceService.getHDR() =
    dispatchOnIo {
        tryGetHdr(protocol.HDR)
    }
