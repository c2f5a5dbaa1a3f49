/*
 * Turns device notifications into updates on one DeviceControlView, reading and writing its fields
 * directly: onlineDevice, deviceAdapter, binding, selectLampPosition and queryDbJob.
 * onCharacteristicChanged branches on the result type. A device query result refreshes the list
 * with the root lamp's MAC added, then starts an IO coroutine that sends status queries for the
 * lamps of the selected group. A node status report updates the online set and refreshes the
 * matching row. A data report marks the device online and, if it comes from the selected lamp,
 * copies brightness, colour temperature and switch state into the controls.
 */
package com.syralix.momalamp.ui.control

import com.syralix.hlog.loggable.LogUtil
import com.syralix.momalamp.db.GroupWithMomaLamps
import com.syralix.momalamp.hccp.IDeviceNotifyListener
import com.syralix.momalamp.hccp.cmd.DeviceDataReportResult
import com.syralix.momalamp.hccp.cmd.DeviceKey
import com.syralix.momalamp.hccp.cmd.INotifyResult
import com.syralix.momalamp.hccp.cmd.NodeReportStatus
import com.syralix.momalamp.hccp.cmd.NodeStatusReportResult
import com.syralix.momalamp.hccp.cmd.QueryDeviceResult
import com.syralix.momalamp.utils.to16Str
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeviceNotifyListener(private val deviceControlView: DeviceControlView) :
    IDeviceNotifyListener() {

    /**
     * Both of these callbacks do nothing, so only onCharacteristicChanged has any effect.
     */
    override fun onNotifyFailure(errorCode: Int, errorMsg: String) {
    }

    override fun onNotifySuccess() {
    }

    override fun onCharacteristicChanged(result: INotifyResult) {
        LogUtil.d("DeviceControlView", "onCharacteristicChanged, result: $result")

        if (result is QueryDeviceResult) {
            // With no root lamp, the reported list is passed on unchanged; otherwise the result's
            // own list is changed in place.
            val macByteArray = deviceControlView.rootMomaLamp?.macByteArray
            macByteArray?.let {
                //把根节点也加入设备列表
                result.deviceMacList.add(DeviceKey(it))
            }
            deviceControlView.updateDeviceStatus(
                deviceControlView.deviceAdapter,
                result.deviceMacList,
                null
            )
            // The job is stored on the view, and the handler logs any failure inside the coroutine
            // instead of letting it escape.
            deviceControlView.queryDbJob =
                CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                    LogUtil.w("DeviceControlView", "queryDbJob error: $throwable")
                }).launch {
                    // The position is read once at the start, so every lamp in the loop goes down
                    // the same query branch.
                    val selectLampPosition = deviceControlView.selectLampPosition
                    val groupWithMomaLampList: MutableList<GroupWithMomaLamps> =
                        mutableListOf()
                    // Only the first group with isSelectivity set is used; if there is none, the
                    // list stays empty and no query is sent.
                    val selectivity =
                        deviceControlView.viewModel.groupWithMomaLamps.firstOrNull { groupWithMomaLamps ->
                            groupWithMomaLamps.group.isSelectivity
                        }

                    selectivity?.let {
                        groupWithMomaLampList.add(it)
                    }
                    groupWithMomaLampList.forEachIndexed { index, groupWithMomaLamps ->
                        LogUtil.w(
                            "DeviceControlView",
                            "onNodeDataReport, GroupWithMomaLamps[$index]=$groupWithMomaLamps"
                        )
                        groupWithMomaLamps.momaLamps.forEach {
                            LogUtil.w("DeviceControlView", "onCharacteristicChanged, lamp=$it")
                            // A negative position sends one query per lamp, with its control key.
                            // Otherwise queryByGroup runs once per lamp, so a group of 3 lamps
                            // sends it 3 times with the same groupId.
                            if (selectLampPosition < 0) {
                                deviceControlView.domainController.getBleNodesQueryStatus().query(
                                    deviceControlView.domainController.generateControlKeyIfNeeded(it.macByteArray),
                                    groupId = groupWithMomaLamps.group.groupId
                                )
                            } else {
                                deviceControlView.domainController.getBleNodesQueryStatus().queryByGroup(
                                    groupId = groupWithMomaLamps.group.groupId
                                )
                            }
                        }
                    }

                }

        } else if (result is NodeStatusReportResult) {
            LogUtil.d("DeviceControlView", "NodeStatusReportResult ssid: ${result.deviceMac.to16Str()}")

            // Any status other than Online removes the MAC.
            if (result.status == NodeReportStatus.Online) {
                deviceControlView.onlineDevice.add(result.deviceMac)
            } else {
                deviceControlView.onlineDevice.remove(result.deviceMac)
            }
            // MACs are matched with contentEquals because == on ByteArray compares references. If
            // no row matches, only the online set changes.
            val any: DeviceItemInfo? =
                deviceControlView.deviceAdapter?.datas?.firstOrNull { deviceItemInfo ->
                    deviceItemInfo.momaLampEntity.macByteArray.contentEquals(result.deviceMac)
                }
            any?.let {
                deviceControlView.updateDeviceStatus(
                    deviceControlView.deviceAdapter,
                    mutableListOf(DeviceKey(result.deviceMac)),
                    result.status == NodeReportStatus.Online
                )
            }

        } else if (result is DeviceDataReportResult) {
            LogUtil.d(
                "DeviceControlView",
                "DeviceDataReportResult ssid: ${result.deviceMac.to16Str()}"
            )
            // Any data report counts as proof that the device is online.
            deviceControlView.onlineDevice.add(result.deviceMac)
            val data: List<DeviceItemInfo>? = deviceControlView.deviceAdapter?.datas

            // A negative position is mapped to row 0, e.g. -1 becomes 0, so the first row's lamp
            // drives the controls. The range check then skips positions past the end, e.g. 5 with
            // 3 rows.
            val selectLampPosition =
                deviceControlView.selectLampPosition.coerceAtLeast(0)
            if (!data.isNullOrEmpty() && selectLampPosition in 0 until data.size) {

                // Reports from lamps other than the selected one change no controls.
                if (data[selectLampPosition].momaLampEntity.macByteArray.contentEquals(result.deviceMac)) {
                    deviceControlView.binding?.lampBrightnessSeekbar?.progress =
                        result.brightness
                    deviceControlView.binding?.lampBrightnessValue?.text =
                        result.brightness.toString()

                    deviceControlView.binding?.lampWbSeekbar?.progress =
                        result.colorTemperature
                    deviceControlView.binding?.lampWbValue?.text = deviceControlView
                        .getColorTemperatureString(result.colorTemperature)

                    // SingleDefault shows the reported switch, All asks the view whether all lamps
                    // are on, and the offline and empty types show off.
                    val isTurnOn = when (deviceControlView.currentControlType) {
                        ControlType.SingleDefault -> result.switch
                        ControlType.All -> deviceControlView.isAllTurnOn()
                        ControlType.Offline, ControlType.Empty, ControlType.OfflineButTrySwitchRoot -> false
                    }
                    deviceControlView.binding?.mlLampSwitch?.apply {
                        isChecked = isTurnOn
                    }
                    // onStatusChange gets the same isTurnOn that was just applied to the switch.
                    deviceControlView.onStatusChange(deviceControlView.currentControlType, result, isTurnOn)
                }
            }
        }

    }
}
