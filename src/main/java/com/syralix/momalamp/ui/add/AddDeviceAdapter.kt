/*
 * Lists discovered lamps that are not already among the saved devices, one checkbox row per lamp.
 * Each row's checked state lives in an AddDeviceItemInfo. setDatasByMomaDevice rebuilds that list
 * and carries over the checked state of lamps that were already shown. Row checkboxes write their
 * state back to the item and push it to the view model's checkedLiveData, while selectAll
 * overwrites every item and redraws.
 */
package com.syralix.momalamp.ui.add

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syralix.momalamp.R
import com.syralix.momalamp.databinding.MlItemAddDeviceBinding
import com.syralix.momalamp.db.MomaLampEntity
import com.syralix.momalamp.hccp.device.MomaLamp

class AddDeviceAdapter(viewModel: AddDeviceViewModel?) :
    RecyclerView.Adapter<AddDeviceAdapter.AddDeviceViewHoldAdder>() {
    /**
     * May be null; every use goes through ?., so a null view model only skips the live-data
     * updates.
     */
    val viewModel: AddDeviceViewModel? = viewModel
    private val itemList = mutableListOf<AddDeviceItemInfo>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddDeviceViewHoldAdder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.ml_item_add_device, parent, false)
        return AddDeviceViewHoldAdder(view, viewModel, this)
    }

    override fun onBindViewHolder(holder: AddDeviceViewHoldAdder, position: Int) {
        holder.updateUi(itemList[position],position)
    }

    /**
     * The new list is built before setDatas clears the old one, because findItemInfo reads the old
     * itemList; a lamp that was checked before stays checked here.
     */
    fun setDatasByMomaDevice(itemList:List<MomaLamp>,myDeviceList:List<MomaLampEntity>){
        val tDvs = mutableListOf<AddDeviceItemInfo>().apply {
            for (momaDevice in itemList){
                if (!isMyDeviceList(momaDevice,myDeviceList))
                    add(AddDeviceItemInfo(momaDevice,findItemInfo(momaDevice)?.isChecked ?: false))
            }
        }
        setDatas(tDvs)
    }

    /**
     * A lamp counts as saved only when both serial and device type match one entity; the same
     * serial with another type still appears.
     */
    private fun isMyDeviceList(momaDevice:MomaLamp,myDeviceList:List<MomaLampEntity>):Boolean{
        myDeviceList.forEach { dv ->
            if (momaDevice.deviceInfo.deviceSn == dv.deviceSn && momaDevice.deviceType == dv.deviceType){
                return true
            }
        }
        return false
    }

    /**
     * Matching uses ==, so it depends on MomaLamp's equals; it returns the first match or null.
     */
    private fun findItemInfo(momaDevice: MomaLamp):AddDeviceItemInfo ?{
        itemList.forEach { item ->
          if (momaDevice == item.momaLamp){
              return item
          }
        }
        return null
    }

    private fun setDatas(itemList: List<AddDeviceItemInfo>) {
        this.itemList.clear()
        this.itemList.addAll(itemList)
    }

    /**
     * Exposes the backing list itself, so a caller's edits change what the adapter shows.
     */
    val datas: MutableList<AddDeviceItemInfo> get() {
        return this.itemList
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * On an empty list only the redraw happens.
     */
    fun selectAll(isSelect: Boolean) {
        itemList.forEach { it.isChecked = isSelect }
        notifyDataSetChanged()
    }


    class AddDeviceViewHoldAdder(
        itemView: View,
        viewModel: AddDeviceViewModel?,
        adapter: AddDeviceAdapter
    ) :
        RecyclerView.ViewHolder(itemView) {
        val viewModel: AddDeviceViewModel? = viewModel
        val adapter: AddDeviceAdapter = adapter
        private val binding: MlItemAddDeviceBinding? = MlItemAddDeviceBinding.bind(itemView)

        @SuppressLint("SetTextI18n")
        fun updateUi(addDeviceInfo: AddDeviceItemInfo, position: Int) {

            binding?.deviceTitle?.setText(addDeviceInfo.momaLamp.deviceInfo.name)
            binding?.deviceSubTitle?.setText(addDeviceInfo.momaLamp.deviceInfo.deviceSn)

            // The listener is replaced before isChecked is set, so a recycled view never writes
            // into the item it showed before.
            binding?.mlItemCb?.setOnCheckedChangeListener { buttonView, isChecked ->
                addDeviceInfo.isChecked = isChecked
                viewModel?.checkedLiveData?.value=isChecked
            }

            binding?.mlItemCb?.isChecked=addDeviceInfo.isChecked

            // Tapping the row toggles the checkbox, which runs the listener above to update the
            // item and the live data.
            binding?.deviceLampItem?.setOnClickListener {  binding?.mlItemCb?.isChecked=!addDeviceInfo.isChecked }
        }

    }
}
