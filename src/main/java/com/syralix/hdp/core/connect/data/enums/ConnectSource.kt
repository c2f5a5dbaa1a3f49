/*
 * Enumerates the five origins a device connection attempt can carry.
 */
package com.syralix.hdp.core.connect.data.enums

enum class ConnectSource {
    HISTORY,
    BROADCAST,
    QR_CODE,
    USER_RETRY,
    AUTO_RETRY
}
