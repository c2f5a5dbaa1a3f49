/*
 * Keeps the picked anti-flicker row across configuration changes, shared by the activity and its
 * list holders.
 */
package com.syralix.setting.inner

import androidx.lifecycle.ViewModel
import com.syralix.protocol.option.IDeviceOptionService
import javax.inject.Inject

@dagger.hilt.android.lifecycle.HiltViewModel
class SettingAntiFlickerViewModel @Inject constructor() : ViewModel() {
    var deviceOption: IDeviceOptionService? = null
    var selectAntiFlickerInfo: SettingAntiFlickerInfo? = null
}
