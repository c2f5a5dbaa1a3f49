/*
 * Shows a String title row in a CleanAdapter list. Clicking the row whose text equals the settings
 * title, while CheckDebug.isShowDebug() is true, posts true to SettingViewModel.showDebugItem so
 * observers can reveal debug entries.
 */
package com.syralix.setting.app

import android.view.View
import android.widget.TextView
import com.syralix.cleanadapter.CleanAdapter
import com.syralix.cleanadapter.core.BaseCleanHolder
import com.syralix.cleanadapter.extensions.IHolderLayoutIdProvider
import com.syralix.cleanadapter.helper.CleanAdapterHelper
import com.syralix.debug.CheckDebug
import com.syralix.setting.R
import com.syralix.setting.SettingViewModel

class AppSettingTitleHolder(itemView: View, cleanAdapter: CleanAdapter) :
    BaseCleanHolder<String>(itemView, cleanAdapter), IHolderLayoutIdProvider {
    private var mTvTitle: TextView? = null

    /**
     * Looked up lazily from the attached fragment on first click. It is nullable, so the post is
     * skipped when no model is found.
     */
    private val settingViewModel: SettingViewModel? by lazy {
        with(CleanAdapterHelper) { attachedFragment.getModel(
            SettingViewModel::class.java
        ) }
    }

    override fun onHolderCreated(itemView: View) {
        mTvTitle = itemView.findViewById(R.id.tv_title)
        itemView.setOnClickListener {
            // Only the settings-title row reacts, because the bound text is compared with that
            // localized string. Clicks on any other title do nothing.
            if (data == context.getString(R.string.title_setting)) {
                if (CheckDebug.isShowDebug()) {
                    settingViewModel?.showDebugItem?.postValue(true)
                }
            }
        }
    }

    override fun updateItem(data: String, position: Int) {
        mTvTitle?.text = data
    }

    override fun holderLayoutId() = R.layout.st_item_app_setting_title
}
