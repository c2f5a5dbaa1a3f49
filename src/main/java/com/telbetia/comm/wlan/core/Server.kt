/*
 * Holds no state or behavior of its own; each subclass supplies both the start and the stop hook.
 */
package com.telbetia.comm.wlan.core

import com.telbetia.comm.wlan.base.Device
import com.telbetia.comm.wlan.base.IServer

/**
 * Base of the LAN server: a [Device] serving [IServer], told when its TCP service starts and stops.
 */
internal abstract class Server : Device(), IServer {

    abstract fun onServerStarted()

    abstract fun onServerStopped()
}
