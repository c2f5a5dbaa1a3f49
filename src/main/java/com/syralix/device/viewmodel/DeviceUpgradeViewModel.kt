package com.syralix.device.viewmodel

import com.syralix.common.base.BaseViewModel
import com.syralix.common.base.IUiIntent
import com.syralix.device.R
import com.syralix.hdp.core.IHollyDevOpt
import com.syralix.hdp.data.entity.OtaDataEnum
import com.syralix.hdp.device.DeviceType

/**
 * ViewModel for the device upgrade screen.
 */
class DeviceUpgradeViewModel : BaseViewModel<IUiIntent>(), IHollyDevOpt {

	var upgradeType: OtaDataEnum.UpgradeType = OtaDataEnum.UpgradeType.SYSTEM

	suspend fun initDeviceUpgradeStateData(){
		// A null current device also falls to the else branch, so getDeviceState() runs.
		when (currentHollyDevice?.deviceType) {
			DeviceType.C4702 -> {
				// Only C4702 fetches two upgrade states, this one before the upper one.
				getDeviceUpgradeState()
				getUpperDeviceUpgradeState()
			}
			else -> {
				getDeviceState()
			}
		}
	}

	/**
	 * Gets the OS image resource for the current device.
	 * @return the drawable resource id of the device OS image
	 */
	fun getDeviceOsImgResId(): Int {
		// With no current device the type is null, so the default image is returned.
		return when (currentHollyDevice?.deviceType) {
			DeviceType.C4702 -> R.mipmap.img_os_moma
			DeviceType.C4602_INLAND -> R.mipmap.img_os_moma
			DeviceType.C4602_OVERSEA -> R.mipmap.img_os_holly
			else -> R.mipmap.img_os_syralix
		}
	}
}
