/*
 * Contract for sending the command chosen by CmdProtocol, with its data object, to a HollyDevice.
 * write reports a Boolean, read and readDescriptor return a String or null, and notify, the only
 * method that does not suspend, takes an optional callback.
 */
package com.syralix.hdp.core.poster

import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.data.dto.AbstractDataTransObj
import com.syralix.hdp.device.HollyDevice

/**
 * @Description 发送指定的命令(由CmdProtocol决定), 并发送指定的数据(AbstractDataTransObj).
 */
interface IDevicePosterStrategy {

    suspend fun write(hollyDevice: HollyDevice, cmdProtocol: CmdProtocol, dto: AbstractDataTransObj): Boolean

    suspend fun read(hollyDevice: HollyDevice, cmdProtocol: CmdProtocol, dto: AbstractDataTransObj): String?

    fun notify(hollyDevice: HollyDevice, cmdProtocol: CmdProtocol, callback: INotifyCallbackProxy? = null)

    suspend fun readDescriptor(hollyDevice: HollyDevice, cmdProtocol: CmdProtocol, dto: AbstractDataTransObj): String?
}
