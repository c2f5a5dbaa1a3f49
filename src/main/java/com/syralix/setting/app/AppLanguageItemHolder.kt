/*
 * Binds one language choice in a list and switches the app language when the user taps a row that
 * is not the current one. Each row shows its title string, plus a check mark if its item is marked
 * checked. The current language is the first checked LanguageItem in the adapter's data. A tap
 * saves the chosen type with Setting.writeSetting before calling SettingInit.switchLanguage, so
 * the stored value is in place when the switch runs.
 */
package com.syralix.setting.app

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.Utils
import com.syralix.cleanadapter.CleanAdapter
import com.syralix.cleanadapter.core.BaseCleanHolder
import com.syralix.cleanadapter.extensions.IHolderLayoutIdProvider
import com.syralix.setting.R
import com.syralix.setting.SettingInit
import com.syralix.setting.language.LanguageViewModel.LanguageItem
import com.syralix.setting.store.Setting

class AppLanguageItemHolder(itemView: View, cleanAdapter: CleanAdapter) :
    BaseCleanHolder<LanguageItem>(itemView, cleanAdapter), IHolderLayoutIdProvider {
    private var titleView: TextView? = null
    private var checkView: ImageView? = null
    override fun onHolderCreated(itemView: View) {
        titleView = itemView.findViewById(R.id.tv_title)
        checkView = itemView.findViewById(R.id.iv_status)
        itemView.setOnClickListener {
            val languageItem = data
            val selectedLanguage = getSelectedLanguage()
            // The comparison uses LanguageItem equality, so tapping the row that is already
            // checked does nothing.
            if (languageItem != null && languageItem != selectedLanguage) {
                val context: Context = itemView.context
                Setting.writeSetting(context, Setting.KEY_LANGUAGE, languageItem.type)
                SettingInit.switchLanguage(context, languageItem.type)
            }
        }
    }

    override fun holderLayoutId(): Int {
        return R.layout.st_item_language_item
    }

    override fun updateItem(data: LanguageItem, position: Int) {
        Log.d(TAG, "updateItem = $data")
        titleView?.text = Utils.getApp().getString(data.titleRes)
        checkView?.apply {
            if (data.checked) {
                setImageResource(R.drawable.ic_st_checked)
            } else {
                // Clearing the image matters because holders are reused for other rows.
                setImageDrawable(null)
            }
        }

    }

    private fun getSelectedLanguage() : LanguageItem {
        // Expects at least one checked LanguageItem among the adapter's data; first throws if none
        // matches.
        return cleanAdapter.allData.first {
            if (it is LanguageItem) {
                return@first it.checked
            }
            false
        } as LanguageItem

    }

    companion object {
        private const val TAG = "AppLanguageItemHolder"
    }

}
