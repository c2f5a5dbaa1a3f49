/*
 * A CleanAdapter holder that shows one String per row in the item_camera_mode layout; the binding
 * is created in onHolderCreated and used later by updateItem.
 */
package com.syralix.devices.detail.view

import android.view.View
import androidx.databinding.DataBindingUtil
import com.syralix.cleanadapter.CleanAdapter
import com.syralix.cleanadapter.core.BaseCleanHolder
import com.syralix.cleanadapter.extensions.IHolderLayoutIdProvider
import com.syralix.devices.R
import com.syralix.devices.databinding.ItemCameraModeBinding

class CameraModeHolder(itemView: View, cleanAdapter: CleanAdapter) :
    BaseCleanHolder<String>(itemView, cleanAdapter), IHolderLayoutIdProvider {

    /**
     * This stays null until onHolderCreated runs.
     */
    private var binding: ItemCameraModeBinding? = null

    override fun onHolderCreated(itemView: View) {
        binding = DataBindingUtil.bind(itemView)
    }

    /**
     * If the binding is still null, the row text is not set and the call does nothing.
     */
    override fun updateItem(data: String, position: Int) {
        binding?.let {
            it.tvCameraMode.text = data
        }
    }

    override fun holderLayoutId(): Int {
        return R.layout.item_camera_mode
    }
}
