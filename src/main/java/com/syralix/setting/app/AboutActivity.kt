/*
 * Shows an About screen as a list of setting rows in a CleanAdapter, with a title bar whose left
 * button closes the screen. initView works in a set order: status bar colours, the injected config
 * handed to the view model, layout inflation, row data, the adapter, then the content view and
 * LiveData observers. Oversea builds get only the version row; other builds also get
 * privacy-policy and user-agreement rows. Upgrade-check and download-URL results from
 * SettingViewModel are handed back to the view model. The upgrade-check result travels with a
 * loading dialog.
 */
package com.syralix.setting.app

import android.util.Log
import android.view.WindowManager
import androidx.activity.viewModels
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.syralix.cleanadapter.CleanAdapter
import com.syralix.common.config.IConfigService
import com.syralix.common.utils.FlavorUtil
import com.syralix.dialog.ui.LoadingDialog
import com.syralix.setting.R
import com.syralix.setting.SETTING_TYPE_AGREEMENT
import com.syralix.setting.SETTING_TYPE_PRIVATE_POLICY
import com.syralix.setting.SETTING_TYPE_UPGRADE_APP
import com.syralix.setting.SettingItem
import com.syralix.setting.SettingItemHolder
import com.syralix.setting.SettingViewModel
import com.syralix.setting.databinding.StActivitySettingAboutBinding
import com.syralix.common.HollyActivity
import com.alibaba.android.arouter.facade.annotation.Route
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import com.syralix.common.R as commonR

/**
 *@des：关于
 */
@Route(path = "/Setting/AboutActivity")
@AndroidEntryPoint(HollyActivity::class)
class AboutActivity : Hilt_AboutActivity() {

    /**
     * The adapter is created once. The null check in initView stops a repeated call from building
     * a second adapter and registering holders again.
     */
    private var cleanAdapter: CleanAdapter? = null
    @Inject
    lateinit var configService: IConfigService
    private lateinit var binding: StActivitySettingAboutBinding
    /**
     * This is the adapter's backing list. initSettingItemData refills it in place, so the adapter
     * keeps the same instance.
     */
    private val settingItemArray: MutableList<Any> = ArrayList()

    private val settingViewModel: SettingViewModel by viewModels()
    /**
     * The dialog is created on first access, which happens the first time an upgrade-check result
     * reaches the observer.
     */
    private val checkUpgradeLoadingDialog: LoadingDialog by lazy {
        LoadingDialog(this, R.string.version_get_download_url)
    }

    override fun initView() {
        Log.d(TAG, "initView")
        initStatusBar()
        // Gives the view model the same config instance that the activity uses for the version
        // row.
        settingViewModel.configService = configService
        binding = StActivitySettingAboutBinding.inflate(layoutInflater)
        // The rows are filled before the list is handed to the adapter below.
        initSettingItemData()
        if (cleanAdapter == null) {
            cleanAdapter = CleanAdapter(this@AboutActivity)
            cleanAdapter!!.registerHolders(SettingItemHolder::class.java)
        }
        binding.adapter = cleanAdapter
        cleanAdapter?.data = settingItemArray
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                finish()
            }
        })
        setContentView(binding.getRoot())
        // Both observers use this activity as lifecycle owner. They deliver only while it is
        // started and are removed when it is destroyed.
        settingViewModel.checkUpgradeResDataLiveData.observe(this) { data ->
            settingViewModel.onGetCheckUpgradeResData(
                data,
                checkUpgradeLoadingDialog
            )
        }
        settingViewModel.getDownloadUrlResDataLiveData.observe(this) { data ->
            settingViewModel.onGetDownloadUrlResData(this@AboutActivity, data)
        }
    }

    override fun initData() {

    }

    // Item types: 7 = app version, 14 = privacy policy, 15 = user agreement
    private fun initSettingItemData() {

        // Clearing first means a repeated call rebuilds the list instead of adding duplicate rows.
        settingItemArray.clear()
        if (FlavorUtil.isOversea()) {
            // The version row is the only row that carries extra text,
            // configService.versionName(). The other arguments match the rows below.
            settingItemArray.add(SettingItem(getString(R.string.st_app_version), 0, SETTING_TYPE_UPGRADE_APP, configService.versionName(), null, true, false))
        } else {
            settingItemArray.add(SettingItem(getString(R.string.st_app_version), 0, SETTING_TYPE_UPGRADE_APP, configService.versionName(), null, true, false))
            settingItemArray.add(SettingItem(getString(com.syralix.privp.R.string.private_policy_title), 0, SETTING_TYPE_PRIVATE_POLICY, null, null, true, false))
            settingItemArray.add(SettingItem(getString(com.syralix.privp.R.string.user_agreement_title), 0, SETTING_TYPE_AGREEMENT, null, null, true, false))
        }


    }

    private fun initStatusBar() {
        // The colour change is applied only when a window exists. Clearing the translucent flag
        // and drawing bar backgrounds lets statusBarColor take effect.
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = resources.getColor(commonR.color.bg_color_second)
        }
    }

    companion object {
        private const val TAG = "AboutActivity"
    }

}
