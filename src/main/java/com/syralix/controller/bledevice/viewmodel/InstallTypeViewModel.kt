/*
 * Reads the current RTSP orientation from dataHandler so callers of this view model get a non-null
 * rotation value.
 */
package com.syralix.controller.bledevice.viewmodel

import com.syralix.common.base.BaseViewModel
import com.syralix.common.base.IUiIntent
import com.syralix.hdp.core.IHollyDevOpt
import com.syralix.hdp.data.entity.SystemDataEnum

class InstallTypeViewModel : BaseViewModel<IUiIntent>(), IHollyDevOpt {
    fun getRtspRotation(): SystemDataEnum.RtspOrientation {
        // Returns D_0 when either rtspOrientation or its orientation is null.
        return dataHandler.rtspOrientation?.orientation ?: SystemDataEnum.RtspOrientation.D_0
    }
}
