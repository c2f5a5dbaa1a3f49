/*
 * Looks up the image URL configured for the CONTACT_US resource position.
 */
package com.syralix.device.viewmodel

import android.util.Log
import com.syralix.common.base.BaseViewModel
import com.syralix.common.base.IUiIntent
import com.syralix.common.global.dispatchOnIo
import com.syralix.http.HttpManager
import com.syralix.http.data.dto.AppResCfg

class DeviceRegisterFailureViewModel : BaseViewModel<IUiIntent>() {
    /**
     * Runs the request inside dispatchOnIo and returns the first item's imgUrl, or null when the
     * response is unsuccessful, has no items or the URL is blank.
     */
    suspend fun getContactUsQrCodeUrl(): String? {
        return dispatchOnIo {
            val response =
                HttpManager.service.getAppResCfgList(AppResCfg.Position.CONTACT_US).takeIf { it.isSuccess }
            val imgUrl = response?.data?.items?.firstOrNull()?.imgUrl?.takeIf { it.isNotBlank() }
            Log.d(TAG, "getContactUsQrCodeUrl: $imgUrl")
            imgUrl
        }
    }
}
