/*
 * Reads one command's data from the device over BLE and reports it to the mapper. The
 * characteristic is read through dispatchOnIo; when the protocol also names a descriptor, that is
 * read too and joined with the characteristic value. A successful result is delivered to the
 * mapper through dispatchOnMainImd and also returned, while any failed read yields null.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.data.entity.DeviceDataEntity

internal suspend fun V1DeviceService.tryGetData(cmdProtocol: CmdProtocol): DeviceDataEntity? {
	Log.d(TAG, "tryGetData: cmdProtocol = $cmdProtocol")
	// Without a characteristic UUID there is nothing to read, so the call returns null before any
	// BLE work.
	if (cmdProtocol.info.uuidCharacteristic.isBlank()) {
		return null
	}

	val characteristicResult = dispatchOnIo {
		read(cmdProtocol = cmdProtocol, writeSuccess = false)
	}
	if (characteristicResult == null) {
		return null
	}

	if (cmdProtocol.info.uuidDescriptor.isBlank()) {
		Log.d(TAG, "tryGetData: no need to read descriptor")

		val result = characteristicResult
		Log.i(TAG, "tryGetData: result = $result, cmdProtocol = $cmdProtocol")
		dispatchOnMainImd {
			mapper.onNotifyDeviceData(result)
		}
		return result
	}

	Log.d(TAG, "tryGetData: need to read descriptor")
	val descriptorResult = dispatchOnIo {
		readDescriptor(cmdProtocol = cmdProtocol, writeSuccess = true)
	}
	if (descriptorResult == null) {
		return null
	}

	// Merge the characteristic value with its descriptor; only a zoom entity is accepted
	val result: DeviceDataEntity = (protocol.characteristicJoinDescriptor(characteristicResult, descriptorResult) as? DeviceDataEntity.CameraParam.RegularList.Zoom) ?: return null
	Log.i(TAG, "tryGetData: result = $result, cmdProtocol = $cmdProtocol")
	dispatchOnMainImd {
		mapper.onNotifyDeviceData(result)
	}
	return result
}
