/*
 * Lists lamp groups in a RecyclerView and highlights the row whose index equals the listener's
 * selected position. Each bind reads that position to set the divider and title color. Tapping an
 * unselected row reports its index to the listener and rebinds all rows.
 */
package com.syralix.momalamp.ui.control

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syralix.momalamp.R
import com.syralix.momalamp.databinding.MlItemLampGroupBinding
import com.syralix.momalamp.db.GroupWithMomaLamps

class DeviceGroupAdapter(
    val deviceGroupListener: DeviceGroupListener?
) :
    RecyclerView.Adapter<DeviceGroupAdapter.DeviceGroupViewHoldAdder>() {
    /**
     * Backing list for the rows; datas returns this same list, so edits made through it change
     * what is shown without any notification.
     */
    private val itemList = mutableListOf<GroupWithMomaLamps>()

    val datas: MutableList<GroupWithMomaLamps>
        get() = itemList

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DeviceGroupViewHoldAdder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.ml_item_lamp_group, parent, false)
        return DeviceGroupViewHoldAdder(view, deviceGroupListener, this)
    }

    override fun onBindViewHolder(holder: DeviceGroupViewHoldAdder, position: Int) {
        holder.updateUi(itemList[position], position)
    }

    /**
     * Replaces the contents in place but does not notify the adapter, so the caller must trigger a
     * redraw afterwards.
     */
    fun setDatas(itemList: List<GroupWithMomaLamps>) {
        this.itemList.clear()
        this.itemList.addAll(itemList)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    class DeviceGroupViewHoldAdder(
        itemView: View,
        val groupListener: DeviceGroupListener?,
        val adapter: DeviceGroupAdapter
    ) :
        RecyclerView.ViewHolder(itemView) {
        private val binding: MlItemLampGroupBinding? = MlItemLampGroupBinding.bind(itemView)

        fun updateUi(addDeviceInfo: GroupWithMomaLamps, position: Int) {
            binding?.groupTitle?.text = addDeviceInfo.group.groupName
            // A null listener counts as selected position 0, so the first row is then highlighted;
            // with position 2 selected, only row 2 shows the divider and main_color.
            if ((groupListener?.getGroupPosition() ?: 0) == position) {
                binding?.groupDivider?.visibility = View.VISIBLE
                binding?.groupTitle?.setTextColor(itemView.resources.getColor(com.syralix.hui.R.color.main_color))
            } else {
                binding?.groupDivider?.visibility = View.GONE
                binding?.groupTitle?.setTextColor(itemView.resources.getColor(com.syralix.hui.R.color.sub_color))
            }
            binding?.groupLayout?.setOnClickListener {
                if (groupListener != null && groupListener.getGroupPosition() == position) {
                    // 点击的是同一个分组，无需其他动作了
                } else {
                    groupListener?.selectGroupPosition(position)
                    // A full rebind is used because both the old and the new selected rows must
                    // change color.
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }


}
