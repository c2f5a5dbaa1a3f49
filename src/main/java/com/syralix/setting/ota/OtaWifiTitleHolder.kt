/*
 * Renders the "WLAN" header string of the Wi-Fi list: the binding is created once per holder, and
 * each update writes the string into its title.
 */
package com.syralix.setting.ota

import android.view.View
import com.syralix.cleanadapter.CleanAdapter
import com.syralix.cleanadapter.core.BaseCleanHolder
import com.syralix.cleanadapter.extensions.IHolderLayoutIdProvider
import com.syralix.setting.R
import com.syralix.setting.databinding.StItemWifiTitleBinding

class OtaWifiTitleHolder(itemView: View, cleanAdapter: CleanAdapter) :
    BaseCleanHolder<String>(itemView, cleanAdapter),
    IHolderLayoutIdProvider {

    private var binding: StItemWifiTitleBinding? = null

    override fun onHolderCreated(itemView: View) {
        binding = StItemWifiTitleBinding.bind(itemView)
    }

    override fun updateItem(data: String, position: Int) {
        // The title is skipped if onHolderCreated has not yet set the binding.
        binding?.titleString = data
    }

    /**
     * Supplies the header layout the adapter inflates for this holder.
     */
    override fun holderLayoutId() = R.layout.st_item_wifi_title
}
