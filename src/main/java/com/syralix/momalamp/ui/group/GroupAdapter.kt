/*
 * Lists lamps as checkbox rows for choosing which lamps belong to a group. Each row shows the
 * lamp's display name, serial and group label. Ticking or unticking a row calls
 * GroupViewModel.addLamp or removeLamp and posts the new state to checkGroupLiveData. Each bind
 * reads the view model's selectLamps, deleteLamps and currentGroupEntity to set the first check
 * state, so those must be set before rows bind.
 */
package com.syralix.momalamp.ui.group

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syralix.momalamp.R
import com.syralix.momalamp.databinding.MlItemAddGroupBinding
import com.syralix.momalamp.db.MomaLampDbUtils
import com.syralix.momalamp.ui.control.MomaLampWithGroup

class GroupAdapter(val viewModel: GroupViewModel?) :
    RecyclerView.Adapter<GroupAdapter.GroupViewHoldAdder>() {
    /**
     * Owned by the adapter; setDatas copies into it, and getDatas hands out this same live list.
     */
    private val itemList: MutableList<MomaLampWithGroup> = ArrayList()


    class GroupViewHoldAdder(itemView: View, val viewModel: GroupViewModel?, val adapter: GroupAdapter) :
        RecyclerView.ViewHolder(itemView) {
        private val binding = MlItemAddGroupBinding.bind(itemView)
        // Only the lamp is read; position is passed through unused.
        fun updateUi(
            momaLampWithGroup: MomaLampWithGroup,
            position: Int
        ) {
            binding.deviceTitle?.let {
                // An empty newName falls back to deviceName, so newName "" with deviceName "Lamp
                // A" shows "Lamp A".
                it.text = momaLampWithGroup.momaLampEntity.newName.ifEmpty { momaLampWithGroup.momaLampEntity.deviceName }
            }
            binding.deviceSubTitle?.let {
                it.text = momaLampWithGroup.momaLampEntity.deviceSn
            }
            binding.groupName?.let {
                it.text =
                    // group id 1 is the "ungrouped" group
                    if(momaLampWithGroup.momaLampGroupEntity.groupId == MomaLampDbUtils.DEFAULT_GROUP_ID){
                        itemView.context.getText(R.string.ml_s_group_ungrouped)
                    }else{
                        momaLampWithGroup.momaLampGroupEntity.groupName
                    }
            }
            binding.mlItemCb?.let {
                // Unchecked first, unheard, so that checking it below reports the lamp again after
                // a new lamp list cleared the selection while the box still showed it checked.
                it.setOnCheckedChangeListener(null)
                it.isChecked = false
                it.setOnCheckedChangeListener { _, isChecked ->
                    if(isChecked){
                        // Besides selecting, these calls also keep deleteLamps in step for lamps
                        // of the current group.
                        viewModel?.addLamp(momaLampWithGroup)
                    }else{
                        viewModel?.removeLamp(momaLampWithGroup)
                    }
                    viewModel?.checkGroupLiveData?.value = isChecked
                }
            }
            binding.itemLayout?.apply {
                setOnClickListener {
                    // Decides from selectLamps, not the box's shown state: a selected lamp is set
                    // unchecked, and the listener then calls removeLamp.
                    binding.mlItemCb.isChecked = !(viewModel?.selectLamps?.contains(momaLampWithGroup) == true)
                }
            }
            // This runs after the listener is attached, so a true result calls addLamp and posts
            // true. A lamp of the current group thus enters selectLamps as soon as its row binds.
            binding.mlItemCb?.apply {
                // Checked if already selected, or if the lamp is in the current group, unless that
                // group is the ungrouped one (id 1) or the lamp was unticked from it.
                isChecked = (viewModel?.selectLamps?.contains(momaLampWithGroup) == true)
                        || ((viewModel?.currentGroupEntity?.groupId == momaLampWithGroup.momaLampGroupEntity.groupId) && viewModel.currentGroupEntity?.groupId != MomaLampDbUtils.DEFAULT_GROUP_ID
                        && !viewModel.deleteLamps.contains(momaLampWithGroup))
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHoldAdder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.ml_item_add_group, parent, false)
        // Every holder shares the one view model, so all rows write to the same selection lists.
        return GroupViewHoldAdder(view,viewModel,this)
    }

    override fun onBindViewHolder(holder: GroupViewHoldAdder, position: Int) {
        holder.updateUi(itemList[position], position)
    }

    /**
     * Replaces contents in place without notifying; rows show the new list only after a notify
     * call or rebind.
     */
    fun setDatas(itemList: List<MomaLampWithGroup>) {
        this.itemList.clear()
        this.itemList.addAll(itemList)
    }
    fun getDatas() = itemList

    override fun getItemCount() = itemList.size

}
