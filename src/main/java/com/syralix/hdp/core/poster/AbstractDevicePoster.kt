/*
 * Default poster in which every operation does nothing. write returns false, read and
 * readDescriptor return null, and notify never calls the callback. Subclasses inherit these
 * defaults for any operation they do not override.
 */
package com.syralix.hdp.core.poster

import com.syralix.hdp.base.BaseDeviceStrategy
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.data.dto.AbstractDataTransObj
import com.syralix.hdp.device.HollyDevice

abstract class AbstractDevicePoster : BaseDeviceStrategy(), IDevicePosterStrategy {

    override suspend fun write(
        hollyDevice: HollyDevice,
        cmdProtocol: CmdProtocol,
        dto: AbstractDataTransObj
    ): Boolean {
        // false is the result any write gets unless a subclass overrides this method.
        return false
    }

    override suspend fun read(
        hollyDevice: HollyDevice,
        cmdProtocol: CmdProtocol,
        dto: AbstractDataTransObj
    ): String? {
        return null
    }

    override fun notify(
        hollyDevice: HollyDevice,
        cmdProtocol: CmdProtocol,
        callback: INotifyCallbackProxy?
    ) {

    }

    override suspend fun readDescriptor(
        hollyDevice: HollyDevice,
        cmdProtocol: CmdProtocol,
        dto: AbstractDataTransObj
    ): String? {
        return null
    }
}
