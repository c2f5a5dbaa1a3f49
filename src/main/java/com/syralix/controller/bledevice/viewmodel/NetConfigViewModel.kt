/*
 * Tracks one network-connect attempt. netConnect sets a flag before delegating,
 * onReceiveNetConnectResultOrTimeout clears the flag, the stored result and the wifi cache
 * together, and updateScannedWifiListCache rebuilds the cache from dataHandler's scanned list to
 * show the chosen network as connecting.
 */
package com.syralix.controller.bledevice.viewmodel

import android.util.Log
import com.syralix.common.base.BaseViewModel
import com.syralix.common.base.IUiIntent
import com.syralix.hdp.core.IHollyDevOpt
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.data.entity.NetworkDataEnum

class NetConfigViewModel(): BaseViewModel<IUiIntent>(), IHollyDevOpt {

	var executeNetConnect = false

	/**
	 * 收到设备返回的连接结果
	 */
	var netConnectResult: DeviceDataEntity.Network.NetConnectResult? = null

	/**
	 * wifi 扫描结果缓存
	 */
	val scannedWifiListCache = mutableListOf<DeviceDataEntity.Network.WifiInfo>()
	override suspend fun netConnect(
		ssid: String,
		pwd: String,
		uuid: String,
		id: Int,
		isNew: Boolean
	):Boolean {
		// Set before the suspending super call, so the flag is already true while the connect is
		// in progress.
		executeNetConnect = true
		return super.netConnect(ssid, pwd, uuid, id, isNew)
	}
	fun onReceiveNetConnectResultOrTimeout(
		isTimeout: Boolean = false
	) {
		Log.d(
			TAG,
			"onReceiveNetConnectResultOrTimeout: isTimeout = $isTimeout"
		)
		// isTimeout only changes the log line, so a timeout and a real result reset the same
		// state.
		executeNetConnect = false
		netConnectResult = null
		scannedWifiListCache.clear()
	}


	fun updateScannedWifiListCache(ssid: String) {
		Log.d(
			TAG,
			"updateScannedWifiListCache: "
		)
		scannedWifiListCache.clear()
		val scannedWifiList = dataHandler.scannedWifiList
		// A null or empty scanned list leaves the cache empty.
		if (!scannedWifiList?.list.isNullOrEmpty()) {
			scannedWifiListCache.addAll(scannedWifiList!!.list!!.map { it.copy() })
		}
		// Entries reporting connected become SAVED_NOT_CONNECTED. Then only the first entry whose
		// ssid matches exactly becomes CONNECTING, and none does if nothing matches.
		scannedWifiListCache.filter { it.state.isConnected() }
			.forEach {
				it.changeState(NetworkDataEnum.WifiState.SAVED_NOT_CONNECTED)
			}
		scannedWifiListCache.firstOrNull { it.ssid == ssid }
			?.changeState(NetworkDataEnum.WifiState.CONNECTING)
	}

}
