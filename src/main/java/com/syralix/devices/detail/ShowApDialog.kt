/*
 * Opens the AP dialog for the model's SSID, not dismissible by outside touch, unless the update
 * loading dialog is showing.
 */
package com.syralix.devices.detail

import com.valbeto.ap.ui.ApInfoModel

fun DeviceDetailActivity.showApDialog(apModel: ApInfoModel) {
    if (!updateLoading.isShowing) {//显示AP弹框
        val dialog = getApDialog(apModel.ssid)
        dialog.show()
        dialog.setCanceledOnTouchOutside(false)
    }

}
