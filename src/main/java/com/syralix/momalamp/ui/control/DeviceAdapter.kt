/*
 * Shows stored lamps in a RecyclerView, one row per DeviceItemInfo, with the title, selection
 * highlight and online dimming set in updateUi. Selection state belongs to DeviceLampListener:
 * each row reads getLampPosition to decide its highlight and reports taps through
 * selectLampPosition. setDatas swaps the backing list without calling any notify method, so the
 * caller has to trigger the redraw.
 */
package com.syralix.momalamp.ui.control

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.syralix.momalamp.R
import com.syralix.momalamp.databinding.MlItemLampBinding
import com.syralix.momalamp.hccp.DeviceOptionManager
import com.syralix.momalamp.hccp.cmd.DeviceKey

class DeviceAdapter(private val deviceLampListener: DeviceLampListener?) : RecyclerView.Adapter<DeviceAdapter.DeviceViewHoldAdder>() {
    private val itemList = mutableListOf<DeviceItemInfo>()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHoldAdder {
        return DeviceViewHoldAdder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.ml_item_lamp,
                parent,
                false
            ), deviceLampListener, this
        )
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: DeviceViewHoldAdder, position: Int) {
        holder.updateUi(itemList[position], position)
    }


    fun setDatas(itemList: List<DeviceItemInfo>) {
        this.itemList.clear()
        this.itemList.addAll(itemList)
    }

    /**
     * Returns the backing list itself, so the result reflects later setDatas calls.
     */
    val datas: List<DeviceItemInfo> get() {
        return itemList
    }

    fun selectAll() {

    }

    class DeviceViewHoldAdder(
        itemView: View,
        private val lampListener: DeviceLampListener?,
        val adapter: DeviceAdapter
    ) :
        RecyclerView.ViewHolder(itemView) {

        private val binding = MlItemLampBinding.bind(itemView)

        fun updateUi(itemInfo: DeviceItemInfo, position: Int) {
            // Uses the user-set newName when it is non-empty and otherwise falls back to
            // deviceName.
            binding?.deviceTitle?.text = itemInfo.momaLampEntity.newName.takeIf {
                it.isNotEmpty()
            } ?: itemInfo.momaLampEntity.deviceName
            // A row is highlighted when the listener's position equals this row or equals All
            // (-1), so -1 highlights every row; with a null listener both comparisons are false.
            binding?.deviceItemLayout?.isSelected =
                lampListener?.getLampPosition() == position || lampListener?.getLampPosition() == ControlType.All.value
            // The position is captured at bind time, so the row must be rebound if item order
            // changes.
            binding?.deviceItemLayout?.setOnClickListener {
                lampListener?.selectLampPosition(position)
            }
            // Online lamps are drawn at full opacity and offline ones at 0.4.
            val al =
                if (DeviceOptionManager.getDeviceOnline(DeviceKey(itemInfo.momaLampEntity.macByteArray))) 1F else 0.4F
            binding?.deviceTitle?.alpha = al
            binding?.deviceIcon?.alpha = al
        }

    }
}
