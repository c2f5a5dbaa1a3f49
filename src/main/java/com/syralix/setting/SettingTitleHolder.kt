/*
 * Binds a settings list row that shows a string title through data binding. A tap on the row whose
 * title equals the app-title string can ask the shared SettingViewModel to show the debug item.
 */
package com.syralix.setting

import android.view.View
import androidx.databinding.DataBindingUtil
import com.syralix.cleanadapter.CleanAdapter
import com.syralix.cleanadapter.core.BaseCleanHolder
import com.syralix.cleanadapter.extensions.IHolderLayoutIdProvider
import com.syralix.cleanadapter.helper.CleanAdapterHelper
import com.syralix.debug.CheckDebug
import com.syralix.setting.databinding.ItemSettingTitleBinding

class SettingTitleHolder(itemView: View, cleanAdapter: CleanAdapter) : BaseCleanHolder<String>(itemView, cleanAdapter),
    IHolderLayoutIdProvider {
    private var binding: ItemSettingTitleBinding? = null
    private var settingViewModel: SettingViewModel? = null

    override fun onHolderCreated(itemView: View) {
        binding = DataBindingUtil.bind(itemView)
        // The view model is looked up only when the holder has an attached fragment. Otherwise it
        // stays null, and the tap handler's safe call does nothing.
        settingViewModel = attachedFragment?.let { with(CleanAdapterHelper) { it.getModel(SettingViewModel::class.java) } }
        itemView.setOnClickListener {
            // Tapping the app title reveals the debug item when debugging is allowed
            if (data == context.getString(R.string.setting_title_app)) {
                if (CheckDebug.isShowDebug()) {
                    // postValue can be called from any thread, and observers of showDebugItem
                    // receive the value on the main thread.
                    settingViewModel?.showDebugItem?.postValue(true)
                }
            }
        }

    }

    override fun holderLayoutId(): Int {
        return R.layout.item_setting_title
    }

    override fun updateItem(data: String, position: Int) {
        // The safe call skips the update while binding is null.
        binding?.titleString = data
    }


}
