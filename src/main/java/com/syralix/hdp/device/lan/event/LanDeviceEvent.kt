/*
 * Defines the LAN device events as a sealed interface, so a when over LanDeviceEvent can cover
 * connection status, remote projection end and authentication rejection without an else branch.
 */
package com.syralix.hdp.device.lan.event

import com.telbetia.comm.wlan.data.Feature
import com.telbetia.comm.wlan.data.RejectReason
import com.syralix.hdp.device.lan.data.enums.ProjectionFinishedReason

sealed interface LanDeviceEvent {

    /**
     * 连接状态
     */
    data class ConnectStatus(val data: Int) : LanDeviceEvent

    /**
     * 远程结束投屏
     */
    data class ProjectionFinishedFromRemote(val data: ProjectionFinishedReason) : LanDeviceEvent

    /**
     * 认证拒绝
     */
    data class AuthReject(
        val reason: RejectReason,
        val feature: Feature,
        val message: Int,
    ) : LanDeviceEvent
}
