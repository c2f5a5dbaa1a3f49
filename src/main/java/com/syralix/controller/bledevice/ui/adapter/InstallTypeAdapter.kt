/*
 * Lists installation types as selectable rows and keeps the chosen orientation in the mutable
 * orientation field. The constructor value is the first selection, and each row tap overwrites it,
 * so callers can read the latest choice from the field.
 */
package com.syralix.controller.bledevice.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.syralix.common.base.BaseListAdapter
import com.syralix.controller.bledevice.data.enums.InstallType
import com.syralix.controller.bledevice.databinding.ItemInstallTypeBinding
import com.syralix.hdp.data.entity.SystemDataEnum.RtspOrientation

class InstallTypeAdapter(
    var orientation: RtspOrientation
) : BaseListAdapter<InstallType>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<out ViewBinding, InstallType> {
        return object : ViewHolder<ItemInstallTypeBinding, InstallType>(
            ItemInstallTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        ) {
            override fun bind(position: Int, item: InstallType) {
                binding.run {
                    tvTitle.text = parent.context.getString(item.titleResId)
                    tvDesc.text = parent.context.getString(item.descResId)
                    ivIcon.setImageResource(item.iconResId)

                    // A row shows as selected only when its type's orientation equals the
                    // adapter's current orientation.
                    root.isSelected = item.orientation == orientation
                    root.setOnClickListener {
                        // The field is updated before refresh, so rows bound again compare against
                        // the new choice.
                        orientation = item.orientation
                        this@InstallTypeAdapter.refresh()
                    }
                }
            }
        }
    }
}
