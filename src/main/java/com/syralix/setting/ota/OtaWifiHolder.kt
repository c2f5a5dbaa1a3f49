/*
 * Binds one Wifi item to the st_item_wifi row layout, showing its name and a lock icon only when
 * it is encrypted. The view binding is made once in onHolderCreated and reused by each updateItem
 * call.
 */
package com.syralix.setting.ota

import android.view.View
import com.syralix.cleanadapter.CleanAdapter
import com.syralix.cleanadapter.core.BaseCleanHolder
import com.syralix.cleanadapter.extensions.IHolderLayoutIdProvider
import com.syralix.setting.R
import com.syralix.setting.databinding.StItemWifiBinding
import com.iwdael.wifimanager.Wifi
import org.greenrobot.eventbus.EventBus

class OtaWifiHolder(itemView: View, cleanAdapter: CleanAdapter) :
    BaseCleanHolder<Wifi>(itemView, cleanAdapter), IHolderLayoutIdProvider {

    private var binding: StItemWifiBinding? = null

    override fun onHolderCreated(itemView: View) {
        binding = StItemWifiBinding.bind(itemView)
        binding?.root?.setOnClickListener {
            // Read when the row is tapped, so the item currently bound is posted on the default
            // EventBus; a null item posts nothing.
            data?.also { data ->
                EventBus.getDefault().post(data)
            }
        }
    }

    override fun updateItem(data: Wifi, position: Int) {
        binding?.setTitleString(data.name())
        if (data.isEncrypt) {
            binding?.wifiEncryptIv?.visibility = View.VISIBLE
        } else {
            binding?.wifiEncryptIv?.visibility = View.GONE
        }
    }

    override fun holderLayoutId(): Int {
        return R.layout.st_item_wifi
    }
}
