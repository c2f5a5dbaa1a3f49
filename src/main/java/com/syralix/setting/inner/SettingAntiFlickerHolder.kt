/*
 * Binds one anti-flicker row, showing its name and a checkbox, and turns a click on either the row
 * or the checkbox into the shared selection. That selection lives in SettingAntiFlickerViewModel,
 * whose selectAntiFlickerInfo the activity's OK handler writes to the device.
 */
package com.syralix.setting.inner

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.syralix.cleanadapter.CleanAdapter
import com.syralix.cleanadapter.core.BaseCleanHolder
import com.syralix.cleanadapter.extensions.IHolderLayoutIdProvider
import com.syralix.setting.R

class SettingAntiFlickerHolder(itemView: View, cleanAdapter: CleanAdapter) :
    BaseCleanHolder<SettingAntiFlickerInfo>(itemView, cleanAdapter), IHolderLayoutIdProvider {
    private var stItemLayout: LinearLayout? = null
    private var stItemTitle: TextView? = null
    private var stItemCb: CheckBox? = null
    private val viewModel = getViewModel(SettingAntiFlickerViewModel::class.java)

    override fun onHolderCreated(itemView: View) {
        stItemLayout = itemView.findViewById(R.id.stItemLayout)
        stItemTitle = itemView.findViewById(R.id.stItemTitle)
        stItemCb = itemView.findViewById(R.id.stItemCb)
    }

    override fun updateItem(item: SettingAntiFlickerInfo, position: Int) {
        stItemTitle?.setText(item.name)
        stItemLayout?.setOnClickListener(View.OnClickListener { v: View? -> onItemClick(item) })
        stItemCb?.setOnClickListener(View.OnClickListener { v: View? -> onItemClick(item) })
        // A row is checked when its deviceValue equals the selected one, so only one row shows
        // checked unless two params share a value; with no selection or no view model, none is.
        val deviceValue: String? = viewModel?.selectAntiFlickerInfo?.deviceValue
        stItemCb?.isChecked = deviceValue == item.deviceValue
    }

    private fun onItemClick(gainInfo: SettingAntiFlickerInfo?) {
        // Storing the pick and refreshing the whole adapter rebinds every row, which unchecks the
        // previous choice.
        viewModel?.selectAntiFlickerInfo = gainInfo
        cleanAdapter.notifyDataSetChanged()
    }

    override fun holderLayoutId(): Int {
        return R.layout.st_item_setting_anti_flicker
    }
}
