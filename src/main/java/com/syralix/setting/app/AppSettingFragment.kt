/*
 * Builds the app settings screen as one list: a title string followed by language, about and
 * contact rows, shown through a CleanAdapter with AppSettingItemHolder and AppSettingTitleHolder
 * registered. The list is rebuilt in onCreateView and again in onResume, so row labels are read
 * from resources again each time the screen comes back. It also requests contact data from
 * SettingViewModel and watches its showDebugItem flag. When that flag turns true, it opens a
 * numeric input dialog that can lead to a debug screen.
 */
package com.syralix.setting.app

import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.alibaba.android.arouter.launcher.ARouter
import com.syralix.cleanadapter.CleanAdapter
import com.syralix.common.ChildFragment
import com.syralix.setting.R
import com.syralix.setting.SettingItem
import com.syralix.setting.SettingViewModel
import com.syralix.setting.databinding.FragmentSettingAppBinding
import com.kongzue.dialogx.dialogs.InputDialog
import com.kongzue.dialogx.util.InputInfo

class AppSettingFragment : ChildFragment() {

    /**
     * This holds mixed entries: a String title at index 0, then SettingItem rows. The same
     * instance is cleared and refilled, so the order in which items are added is the order on
     * screen.
     */
    private val settingItemArray = mutableListOf<Any>()

    private val settingViewModel by viewModels<SettingViewModel>()

    private var cleanAdapter: CleanAdapter? = null
    private lateinit var binding: FragmentSettingAppBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSettingAppBinding.inflate(inflater, container, false)
        initSettingItemData()
        // The adapter lives in a field of the fragment, so it outlives the view. When the view is
        // rebuilt, the existing adapter is reused and only bound to the new binding.
        if (cleanAdapter == null) {
            cleanAdapter = CleanAdapter(this).apply {
                registerHolders(AppSettingItemHolder::class.java, AppSettingTitleHolder::class.java)
            }
        }
        binding.adapter = cleanAdapter
        cleanAdapter?.data = settingItemArray
        // Contact data is requested each time the view is created, before any row can be tapped.
        settingViewModel.getContactUsList()
        // Hidden debug entry, opened only after entering the numeric code
        settingViewModel.showDebugItem.observe(viewLifecycleOwner) {
            // False emissions are ignored. Observing with viewLifecycleOwner removes this observer
            // along with the view, so a recreated view does not end up with two observers that
            // open two dialogs.
            if (!it) return@observe
            InputDialog.build()
                .setTitle(R.string.st_debug_title)
                .setInputInfo(InputInfo().setInputType(InputType.TYPE_CLASS_NUMBER).setMAX_LENGTH(6))
                .setCancelButton(com.syralix.common.R.string.cancel)
                .setOkButton(com.syralix.common.R.string.ok)
                .setOkButton { dialog, v, inputStr ->
                    if ("123456" == inputStr) {
                        ARouter.getInstance().build("/Debug/DebugActivity").navigation()
                    }
                    // The callback returns false for every input, so a wrong code and a correct
                    // one end the callback the same way.
                    false
                }
                .setMaskColor(Color.parseColor("#cc000000"))
                .show();
        }
        return binding.root
    }

    /**
     * Clearing first matters because onCreateView and onResume both call this method; without it
     * the rows would be added twice on first display.
     */
    private fun initSettingItemData() {
        settingItemArray.clear()
        val title = getString(R.string.title_setting)
        settingItemArray.add(title)
        val languageSetting = getString(R.string.st_language_setting)
        settingItemArray.add(SettingItem(languageSetting, R.drawable.ic_st_language, AppSettingItemHolder.APP_SETTING_LANGUAGE))
        val aboutApp = getString(R.string.st_about_app_setting)
        settingItemArray.add(SettingItem(aboutApp, R.drawable.ic_st_about_app, AppSettingItemHolder.APP_SETTING_ABOUT))
        val contactUs = getString(R.string.setting_item_app_contact)
        settingItemArray.add(SettingItem(contactUs, R.drawable.ic_st_contact_us, AppSettingItemHolder.APP_SETTING_CONTACT))
    }

    override fun onResume() {
        super.onResume()
        initSettingItemData()
        // The list is handed to the adapter again after refilling, so the adapter works from the
        // refreshed items.
        cleanAdapter?.data = settingItemArray
    }
}
