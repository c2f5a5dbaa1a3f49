/*
 * Renders a plain String as a section-title row. onHolderCreated binds the inflated
 * item_device_title_my layout once, and each updateItem writes the string into the title view. If
 * the binding is null, updateItem leaves the view unchanged, and holderLayoutId supplies the
 * layout for the adapter to inflate.
 */
package com.syralix.devices.list

import android.view.View
import com.syralix.cleanadapter.CleanAdapter
import com.syralix.cleanadapter.core.BaseCleanHolder
import com.syralix.cleanadapter.extensions.IHolderLayoutIdProvider
import com.syralix.devices.R
import com.syralix.devices.databinding.ItemDeviceTitleMyBinding

class ItemTitleHolder(itemView: View, cleanAdapter: CleanAdapter) :
    BaseCleanHolder<String>(itemView, cleanAdapter),
    IHolderLayoutIdProvider {

    private var binding: ItemDeviceTitleMyBinding? = null


    override fun onHolderCreated(itemView: View) {
        binding = ItemDeviceTitleMyBinding.bind(itemView)
    }


    override fun updateItem(data: String, position: Int) {
        binding?.itemTitle?.text = data
    }

    override fun holderLayoutId(): Int {
        return R.layout.item_device_title_my
    }
}
