/*
 * Builds the two dialogs around a device firmware upgrade: a cancellable confirmation dialog and a
 * progress dialog. The object implements IHollyDevOpt and reads its currentHollyDevice to choose
 * the confirmation content. Neither method shows its dialog, so callers must show it themselves.
 * The upgrade action runs only through the callback given to the confirmation dialog.
 */
package com.syralix.device.ui.helper

import android.content.Context
import android.util.Log
import android.util.Size
import android.view.Gravity
import com.blankj.utilcode.util.SizeUtils
import com.syralix.device.R
import com.syralix.device.databinding.DialogDeviceUpgradeConfirmBinding
import com.syralix.dialog.ui.CustomPopupDialog
import com.syralix.hdp.core.IHollyDevOpt
import com.syralix.hdp.device.DeviceType
import com.syralix.hui.app.dialog.BaseDialog
import com.syralix.common.R as CommonR

/**
 * @Description 设备OTA升级页面的帮助类
 */
object DeviceUpgradeActivityHelper : IHollyDevOpt {
    private val TAG = "DeviceUpgradeActivityHelper"

    fun getUpgradeConfirmDialog(context: Context,onPositiveBtnClick: (() -> Unit)? = null): BaseDialog {
        Log.d(TAG, "getUpgradeConfirmDialog: ")
        val dialog = BaseDialog(context)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.setTitle(R.string.dialog_device_upgrade_confirm_title)
        // Only a C4702 device gets the custom layout with a named tip. A null device or any other
        // type falls back to the plain message. A C4702 without a deviceName uses the C4702
        // product name instead.
        if (currentHollyDevice?.deviceType == DeviceType.C4702) {
            val customViewBinding = DialogDeviceUpgradeConfirmBinding.inflate(dialog.layoutInflater)
            customViewBinding.tvTip.text = context.getString(
                    R.string.dialog_device_upgrade_confirm_tip,
                    (currentHollyDevice?.deviceName ?: DeviceType.C4702.productName)
                )
            dialog.setCustomView(customViewBinding.root)
        } else {
            dialog.setMessage(R.string.dialog_device_upgrade_confirm_message)
        }

        // The dialog is dismissed before the callback runs. With a null callback, OK only closes
        // the dialog, just as cancel does.
        dialog.setPositiveButton(CommonR.string.ok) {
            dialog.dismiss()
            onPositiveBtnClick?.invoke()
        }
        dialog.setNegativeButton(CommonR.string.cancel) {
            dialog.dismiss()
        }
        return dialog
    }

    fun getOtaUpgradingDialog(context: Context): CustomPopupDialog {
        Log.d(TAG, "getOtaUpgradingDialog: ")
        // No buttons are added here, so closing this dialog is left to the caller. The 56dp icon
        // size is converted to pixels for the current screen density.
        return CustomPopupDialog(context, false, false)
            .setLogoIcon(com.syralix.dialog.R.drawable.loading_syralix)
            .setIconAnim(true)
            .setLogoSize(Size(SizeUtils.dp2px(56F), SizeUtils.dp2px(56F)))
            .setDialogTitle(R.string.dialog_device_upgrading_title)
            .setDialogMessage(R.string.dialog_device_upgrading_message, Gravity.START)
    }
}
