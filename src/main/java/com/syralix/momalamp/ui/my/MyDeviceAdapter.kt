/*
 * Shows a list of saved lamp devices, each row with a name, serial and online state, plus a menu
 * to rename or delete that device. The adapter keeps its own copy of the rows, and each holder
 * reads the device and the shared view model at bind time. The menu path runs from the popup to a
 * reused dialog. Rename goes through the view model's update callback, and delete posts the entity
 * to view-model LiveData for an observer to handle.
 */
package com.syralix.momalamp.ui.my

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.syralix.hlog.loggable.LogUtil
import com.syralix.hui.CustomStandardDialog
import com.syralix.hui.edittext.MaxLengthEditTextShowLength
import com.syralix.momalamp.R
import com.syralix.momalamp.databinding.MlItemMyDeviceBinding
import com.syralix.momalamp.hccp.DeviceOptionManager
import com.syralix.momalamp.hccp.cmd.DeviceKey
import com.syralix.momalamp.utils.CustomPopupWindow

class MyDeviceAdapter(val viewModel: MyDeviceViewModel?) :
    RecyclerView.Adapter<MyDeviceAdapter.MyDeviceViewHoldAdder>() {

    /**
     * Backing list for every position, filled only through setDatas and exposed live by getDatas.
     */
    private val itemList: MutableList<MyDeviceInfo> = mutableListOf()


    /**
     * The holder keeps a reference to the adapter so the menu can read the current item count when
     * it opens.
     */
    class MyDeviceViewHoldAdder(
        itemView: View,
        val viewModel: MyDeviceViewModel?,
        val adapter: MyDeviceAdapter
    ) : RecyclerView.ViewHolder(itemView) {
        private val binding: MlItemMyDeviceBinding? = MlItemMyDeviceBinding.bind(itemView)

        // The popup and both dialogs are created lazily once per holder and reused across rebinds,
        // so per-row state is reapplied on each open.
        private var menuPopupWindow: CustomPopupWindow? = null
        private var deleteDeviceDialog: CustomStandardDialog? = null
        private var renameDialog: CustomStandardDialog? = null

        fun updateUi(data: MyDeviceInfo, position: Int) {
            // A blank newName falls back to deviceName, so an unrenamed lamp shows its factory
            // name.
            binding?.deviceTitle?.text = data.momaLampEntity.newName.ifEmpty { data.momaLampEntity.deviceName }
            binding?.deviceSubTitle?.text = data.momaLampEntity.deviceSn
            binding?.deviceMenu?.setOnClickListener {
                showMenu(it,data)
            }

            // Online state is looked up by the MAC bytes at bind time instead of from
            // MyDeviceInfo.isOnline.
            if (DeviceOptionManager.getDeviceOnline(DeviceKey(data.momaLampEntity.macByteArray))) {
                binding?.deviceOnline?.isSelected = true
                binding?.deviceOnline?.setText(R.string.ml_s_online)
            } else {
                binding?.deviceOnline?.isSelected = false
                binding?.deviceOnline?.setText(R.string.ml_s_offline)
            }


        }

        private fun showMenu(view: View, data: MyDeviceInfo) {
            if (menuPopupWindow == null) {
                menuPopupWindow  = CustomPopupWindow.Builder(view.context)
                    .setContentView(R.layout.ml_pop_menu_my_device)
                    .setwidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setheight(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .build()
            }
            // The root device can't be deleted while other devices remain
            if(data.momaLampEntity.isRoot && adapter.itemCount > 1){
                // itemCount counts every row, so a root device that is the only row (count 1)
                // still shows Delete.
                menuPopupWindow?.getItemView(R.id.menu_delete_device)?.visibility = View.GONE
            }else{
                menuPopupWindow?.getItemView(R.id.menu_delete_device)?.visibility = View.VISIBLE
            }
            // Listeners are set again on every open so they capture this row's data rather than an
            // earlier bound row.
            menuPopupWindow?.getItemView(R.id.menu_rename)?.setOnClickListener {
                menuPopupWindow?.dismiss()
                if (renameDialog == null) {
                    renameDialog = CustomStandardDialog(view.context)
                        .setDialogTitle(R.string.ml_s_my_rename_dialog_title)
                        .setNegative(R.string.ml_s_cancel) {
                            renameDialog?.dismiss()
                        }
                }

                // A fresh input view is built on each rename and installed as the dialog's custom
                // view, prefilled with the displayed name.
                val renameEditTextLayout = MaxLengthEditTextShowLength.fromXml(view.context)
                renameEditTextLayout.editText?.setHint(R.string.ml_s_group_name_hint)
                renameEditTextLayout.setPadding(SizeUtils.dp2px(16f),0,SizeUtils.dp2px(16f),0)
                val currentName = data.momaLampEntity.newName.ifEmpty { data.momaLampEntity.deviceName }
                renameEditTextLayout.setTextInput(currentName)
                renameDialog?.setPositive(R.string.ml_s_ok) {
                    val inputText = renameEditTextLayout.textInput.trim()
                    LogUtil.i("MyDeviceAdapter", "inputText = $inputText")
                    // Whitespace-only input trims to empty and only shows a toast, leaving the
                    // dialog open.
                    if(inputText.isEmpty()){
                        ToastUtils.showShort(R.string.ml_s_my_input_empty)
                    }else{
                        // Compared against newName only. If newName is empty and the input equals
                        // deviceName, the update is still sent.
                        if(inputText == data.momaLampEntity.newName){
                            renameDialog?.dismiss()
                        }else{
                            // Sends the untrimmed text. The dialog closes only when the callback
                            // reports success, so a failure keeps it open for another try.
                            viewModel?.updateMomaLamps(view.context,data.momaLampEntity,renameEditTextLayout.textInput) { isSuccess ->
                                if(isSuccess){
                                    renameDialog?.dismiss()
                                }
                            }
                        }
                    }
                }?.setCustomView(renameEditTextLayout){}

                renameDialog?.show()
            }

            menuPopupWindow?.getItemView(R.id.menu_delete_device)?.setOnClickListener {
                menuPopupWindow?.dismiss()
                if (deleteDeviceDialog == null) {
                    deleteDeviceDialog = CustomStandardDialog(view.context)
                        .setDialogTitle(R.string.ml_s_menu_delete_device)
                        .setDialogMessage(R.string.ml_s_menu_delete_device_message)
                        .setNegative(R.string.ml_s_cancel) {
                            deleteDeviceDialog?.dismiss()
                        }
                }
                deleteDeviceDialog?.setPositive(R.string.ml_s_ok) {
                    deleteDeviceDialog?.dismiss()
                    // Deletion is left to whoever observes this LiveData, and postValue lets it be
                    // set from any thread.
                    viewModel?.deleteMomaLampEntityLiveData?.postValue(data.momaLampEntity)
                }
                deleteDeviceDialog?.show()
            }

            // Anchors the popup under the menu button, aligned to its end edge.
            menuPopupWindow?.showAsDropDown(view, 0, 0, Gravity.END)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyDeviceViewHoldAdder {
        return MyDeviceViewHoldAdder(
            LayoutInflater.from(parent.context).inflate(R.layout.ml_item_my_device, parent, false),
            viewModel,
            this
        )
    }

    override fun onBindViewHolder(holder: MyDeviceViewHoldAdder, position: Int) {
        holder.updateUi(itemList[position], position)
    }

    fun setDatas(itemList: List<MyDeviceInfo>) {
        this.itemList.clear()
        // Copies the entries, so later changes to the caller's list don't reach the adapter.
        this.itemList.addAll(itemList)
    }

    /**
     * Returns the live backing list, so edits made through it change getItemCount and the bound
     * rows.
     */
    fun getDatas(): MutableList<MyDeviceInfo> {
        return this.itemList
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

}
