/*
 * Shows toning colors as swatches. The selected index and the delete-mode flag live in a
 * ToningColorViewModel, while the color list belongs to the current toning of a
 * CameraParamControlViewModel. Both view models are fetched through the lambdas on each use. A tap
 * selects a swatch and a long press enters delete mode. The delete button removes the entry,
 * shifts the selected index and then emits the deleted position.
 */
package com.syralix.controller.bledevice.ui.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.syralix.common.base.BaseListAdapter
import com.syralix.common.extension.setVisibleOrGone
import com.syralix.common.utils.ClickUtils
import com.syralix.controller.bledevice.R
import com.syralix.controller.bledevice.databinding.ItemColorPlateBinding
import com.syralix.controller.bledevice.viewmodel.CameraParamControlViewModel
import com.syralix.controller.bledevice.viewmodel.ToningColorViewModel
import com.syralix.hdp.data.entity.DeviceDataEntity.Toning.ToningColor
import com.syralix.hdp.data.entity.ToningDataEnum.ColorType.CUSTOM
import kotlinx.coroutines.launch

class ToningColorAdapter(
    val lifecycleOwner: LifecycleOwner,
    val getActivityViewModel: () -> CameraParamControlViewModel,
    val getViewModel: () -> ToningColorViewModel,
): BaseListAdapter<ToningColor>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<out ViewBinding, ToningColor> {
        return object : ViewHolder<ItemColorPlateBinding, ToningColor>(
            ItemColorPlateBinding.inflate(LayoutInflater.from(parent.context), parent, false)){
            override fun bind(position: Int, item: ToningColor) {
                binding.run {
                    colorPlateView.color = item.color.toInt()

                    // A null index selects nothing; otherwise only the swatch at that position is
                    // marked.
                    colorPlateView.select = getViewModel().currentToningColorIndex.value?.let {
                        position == it
                    } ?: false


                    tvColorName.text = if (item.isSkin) parent.context.getString(R.string.toning_skin) else ""

                    colorPlateView.setOnClickListener {
                        // Tapping any swatch while delete mode is showing leaves delete mode
                        // before selecting.
                        if (btnColorDelete.isVisible) changeDeleteMode(false)
                        getViewModel().currentToningColorIndex.postValue(position)
                    }

                    colorPlateView.setOnLongClickListener {
                        if (!btnColorDelete.isVisible) changeDeleteMode(true)
                        // Returning true consumes the long press, so no click follows it.
                        true
                    }

                    btnColorDelete.run {
                        // The button stays hidden unless delete mode is on and the color is
                        // CUSTOM, so other color types cannot be deleted here.
                        setVisibleOrGone(getViewModel().isDeleteMode.value == true && item.colorType == CUSTOM)
                        ClickUtils.expandClickArea(this, 30)
                        setOnClickListener {
                            try {
                                // A failed removal, such as an out-of-range position, is logged,
                                // and the index update below still runs.
                                getActivityViewModel().currentToning.toningColorList.removeAt(position)
                            } catch (e: Exception) {
                                Log.e(getTAG(), "initObserver: deleteToningColor = ${e.message}")
                                e.printStackTrace()
                            }
                            // Deleting the selected swatch resets the selection to the first
                            // entry. Otherwise an index after the deleted one shifts down: with
                            // index 3, deleting position 1 posts 2 and deleting position 5 keeps
                            // 3.
                            if (colorPlateView.select) {
                                getViewModel().currentToningColorIndex.postValue(0)
                            } else {
                                getViewModel().currentToningColorIndex.value?.let {
                                    getViewModel().currentToningColorIndex.postValue(if (position < it) it - 1 else it)
                                }
                            }
                            // emit suspends, so it is launched in the owner's lifecycle scope.
                            lifecycleOwner.lifecycleScope.launch { getViewModel().deleteToningColor.emit(position) }
                        }
                    }
                }
            }
        }
    }

    /**
     * The flag is set directly through value, so it changes at once, unlike the posted index
     * updates.
     */
    fun changeDeleteMode(isDelete: Boolean) {
        Log.d(getTAG(), "changeDeleteMode: $isDelete")
        getViewModel().isDeleteMode.value = isDelete
    }

}
