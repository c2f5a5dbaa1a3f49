/*
 * Shows scene parameters as rows with a localized name and a display value. The name comes from
 * the parameter's data: camera parameters supply their own string resource, and every toning color
 * uses one fixed string. Taps and long presses go to two optional callbacks that receive no item
 * or position, so callers must track the target row themselves.
 */
package com.syralix.controller.bledevice.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.syralix.common.base.BaseListAdapter
import com.syralix.controller.bledevice.R
import com.syralix.controller.bledevice.databinding.ItemSceneInfoBinding
import com.syralix.hdp.data.entity.DeviceDataEntity.CameraParam
import com.syralix.hdp.data.entity.DeviceDataEntity.Scene.SceneParam
import com.syralix.hdp.data.entity.DeviceDataEntity.Toning

class SceneParamAdapter: BaseListAdapter<SceneParam>() {

    var onItemClick: (() -> Unit)? = null
    var onItemLongClick: (() -> Boolean)? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<out ViewBinding, SceneParam> {
        return object : ViewHolder<ItemSceneInfoBinding, SceneParam>(
            ItemSceneInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        ) {
            override fun bind(position: Int, item: SceneParam) {
                binding.run {
                    tvValue.text = item.displayContent
                    val nameResId = when(item.data) {
                        is CameraParam -> (item.data as CameraParam).displayNameResId
                        is Toning.ToningColor -> R.string.scene_param_toning
                        else -> null
                    }

                    // For any other data type nameResId is null and tvName is not assigned here.
                    nameResId?.let {
                        tvName.text = parent.context.getString(it)
                    }

                    root.apply {
                        setOnClickListener { onItemClick?.invoke() }
                        // With no long-click callback set, false is returned so the long press is
                        // not consumed.
                        setOnLongClickListener { onItemLongClick?.invoke() ?: false }
                    }

                }
            }
        }
    }

}
