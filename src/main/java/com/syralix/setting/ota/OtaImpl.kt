/*
 * Implements IOtaService for the setting module. Version checks, OTA status parsing and step tests
 * pass through to OtaC4702Manager and the OtaStep and OtaCode enums, while version JSON is parsed
 * here. It also shows two popup dialogs, kept in fields so that a second call while one is showing
 * is ignored. The upgrading dialog has no buttons and is closed by onOtaUpgradeFinished; the
 * new-version dialog's upgrade button opens CameraVersionActivity.
 */
package com.syralix.setting.ota

import android.content.Context
import android.content.Intent
import android.view.Gravity
import com.syralix.arouter.ota.IOtaCheckListener
import com.syralix.arouter.ota.IOtaService
import com.syralix.common.utils.GsonHelper
import com.syralix.dialog.ui.CustomPopupDialog
import com.syralix.hlog.HLog
import com.syralix.setting.R
import com.syralix.setting.inner.CameraVersionActivity
import com.syralix.setting.model.UpgradeInfo
import javax.inject.Inject

class OtaImpl @Inject constructor() : IOtaService {
    /**
     * Used only for the isShowing check; each show builds a new dialog in its place.
     */
    private var otaUpgradingDialog: CustomPopupDialog? = null
    private var otaNewVersionDialog: CustomPopupDialog? = null

    override fun checkDeviceVersion(
        deviceMac: String,
        versionCode: Int,
        versionName: String,
        deviceModel: String,
        sn: String,
        isIq: Boolean,
        otaCheckListener: IOtaCheckListener
    ) {
        OtaC4702Manager.checkDeviceVersionByNet(
            deviceMac = deviceMac,
            versionCode = versionCode,
            versionName = versionName,
            deviceModel = deviceModel,
            sn = sn,
            isIq = isIq,
            listener = otaCheckListener
        )
    }

    /**
     * A null json throws inside the try and is caught like bad JSON, so both give ("", 0); a
     * missing field also falls back to "" or 0.
     */
    override fun parseVersion(json: String?): Pair<String?, Int> {
        val upgradeInfo: UpgradeInfo? =
            try {
                GsonHelper.fromJson(json!!, UpgradeInfo::class.java)
            } catch (e: Exception) {
                HLog.w("Setting-TAG", "UpgradeInfo from json:", e)
                null
            }
        return Pair(upgradeInfo?.version ?: "", upgradeInfo?.versionCode ?: 0)
    }

    /**
     * deviceMac is not used; the status comes only from the JSON.
     */
    override fun isOtaUpgrading(deviceMac: String, parseJson: String): Pair<Boolean, Boolean> {
        return OtaC4702Manager.isOtaUpgrading(parseJson)
    }

    override fun isOtaStepUpgrade(step: Int): Boolean {
        return step == OtaStep.Upgrade.value
    }

    override fun isOtaStepDone(step: Int): Boolean {
        return step == OtaStep.Done.value
    }

    override fun isOtaCodeSuccess(code: Int): Boolean {
        return code == OtaCode.Success.value
    }

    override fun jumpToPage(
        context: Context,
        deviceMac: String
    ) {
        // deviceMac is not passed on; the activity starts from the given context with no extras.
        val intent = Intent(context, CameraVersionActivity::class.java)
        context.startActivity(intent)
    }

    override fun showOtaUpgradingDialog(context: Context?, deviceMac: String?) {
        if (otaUpgradingDialog?.isShowing == true) {
            HLog.i(
                "Setting-TAG",
                "showOtaUpgradingDialog:otaUpgradingDialog is showing"
            )
            return
        }
        // context must be non-null, or this throws before any dialog is shown.
        otaUpgradingDialog = CustomPopupDialog(
            context!!, false, false
        ).setLogoIcon(R.drawable.st_syralix_logo)
            .setIconAnim(iconAnim = true)
            .setDialogTitle(R.string.st_ota_update_device_upgrading)
            .setDialogMessage(
                R.string.st_ota_update_device_upgrading_desc,
                Gravity.LEFT or Gravity.START
            )
        otaUpgradingDialog?.show()
    }

    override fun showOtaNewVersionDialog(context: Context?, deviceMac: String?) {
        if (otaNewVersionDialog?.isShowing == true) {
            HLog.i(
                "Setting-TAG",
                "showOtaNewVersionDialog:otaNewVersionDialog is showing"
            )
            return
        }
        // context must be non-null; deviceMac is dereferenced only when the upgrade button is
        // pressed, so a null MAC fails then, not here.
        otaNewVersionDialog = CustomPopupDialog(context!!).setLogoIcon(R.drawable.version_has_new)
            .setDialogTitle(R.string.st_ota_new_title)
            .setDialogMessage(
                R.string.st_ota_new_desc,
                Gravity.LEFT or Gravity.START
            )
            .setPositive(R.string.st_ota_new_upgrade) {
                it.dismiss()
                jumpToPage(context, deviceMac!!)
            }
            .setNegative(R.string.cancel) {
                it.dismiss()
            }
        otaNewVersionDialog?.show()
    }

    /**
     * @return pair.first: step
     * @return pair.second: OtaCode
     */
    override fun parseOtaResponse(parseJson: String?): Pair<Int, Int> {
        // Unlike the manager's fallback for bad JSON, a null string throws here.
        return OtaC4702Manager.parseOtaResponse(parseJson!!)
    }

    override fun onOtaUpgradeFinished(success: Boolean) {
        // The success flag is ignored; the upgrading dialog closes either way.
        otaUpgradingDialog?.dismiss()
    }
}
