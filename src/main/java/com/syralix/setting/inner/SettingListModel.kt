/*
 * Hilt-injected ViewModel that only holds a device option service and a loading dialog, both null
 * until code outside this class assigns them.
 */
package com.syralix.setting.inner

import android.annotation.SuppressLint
import androidx.lifecycle.ViewModel
import com.syralix.dialog.ui.LoadingDialog
import com.syralix.protocol.option.IDeviceOptionService
import javax.inject.Inject

@SuppressLint("StaticFieldLeak")
@dagger.hilt.android.lifecycle.HiltViewModel
class SettingListModel @Inject constructor() : ViewModel() {
    var deviceOption: IDeviceOptionService? = null
    var loadingDialog: LoadingDialog? = null
}
