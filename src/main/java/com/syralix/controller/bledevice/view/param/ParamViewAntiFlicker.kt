/*
 * Shows the camera's anti-flicker options as a list, highlights the active one, and sends a newly
 * chosen option to the device after the user confirms. Option data comes from dataHandler through
 * getBindData. The adapter is filled once at construction and its data replaced on each refresh.
 * Tapping a row opens a confirm dialog, and its positive button launches setAntiFlicker in the
 * context's lifecycle scope, keeping the current auto state.
 */
package com.syralix.controller.bledevice.view.param

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.syralix.common.base.BaseListAdapter
import com.syralix.common.extension.getLifecycleScope
import com.syralix.common.extension.setVisibleOrGone
import com.syralix.controller.bledevice.databinding.ItemCameraParamAntiFlickerBinding
import com.syralix.controller.bledevice.databinding.ViewCameraParamAntiFlickerBinding
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.data.entity.ParamDataEnum
import com.syralix.hui.app.dialog.BaseDialog
import kotlinx.coroutines.launch

class ParamViewAntiFlicker(context: Context) : BaseCameraParamView<ParamDataEnum.StateParam.AntiFlicker>(context) {
    /**
     * The inflated layout is attached to this view, and only its cameraParamView part is kept.
     */
    private val binding = ViewCameraParamAntiFlickerBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    ).cameraParamView

    val adapter = object : BaseListAdapter<ParamDataEnum.StateParam.AntiFlicker>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ViewHolder<out ViewBinding, ParamDataEnum.StateParam.AntiFlicker> {
            val viewBinding = ItemCameraParamAntiFlickerBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
            return object :
                ViewHolder<ItemCameraParamAntiFlickerBinding, ParamDataEnum.StateParam.AntiFlicker>(
                    viewBinding
                ) {
                override fun bind(
                    position: Int,
                    item: ParamDataEnum.StateParam.AntiFlicker,
                ) {
                    binding.apply {
                        // When getBindData returns null, bind sets nothing, so the row keeps
                        // whatever it last showed.
                        getBindData()?.let { param ->
                            this.tvValue.setText(context.getString(item.displayValueResId))
                            // A row is selected only if its item equals the entry at curIndex. For
                            // example, with list [A, B, C] and curIndex 1, only B is selected.
                            // getOrNull yields null for an out-of-range curIndex, so then no row
                            // is selected.
                            val isSelect = item == param.list.getOrNull(param.curIndex)
                            root.isSelected = isSelect
                            viewUnderline.setVisibleOrGone(isSelect)
                            // The listener captures the param read at bind time, so a tap sends
                            // with the data from the last bind.
                            root.setOnClickListener {
                                showAntiFlickerChangeDialog(context) {
                                    sendData(context, param, item)
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * If the data or its list is null at construction, the list stays empty until refresh supplies
     * one.
     */
    init {
        getBindData()?.let {
            val list = it.list
            if (list != null) {
                adapter.setData(list)
            }
        }
    }

    override fun getBindData(): DeviceDataEntity.CameraParam.StateList.AntiFlicker? =
        dataHandler.cameraParamAntiFlicker

    override fun refresh() {
        Log.d(TAG, "refresh: ")
        getBindData()?.let {
            val list = it.list
            if (list != null) {
                adapter.updateData(list)
            }
        }
    }

    override fun initView() {
        super.initView()
        val rvCameraParamValue = binding.rvCameraParamValue
        // With no item animator, rows rebound by updateData change without animations.
        rvCameraParamValue.itemAnimator = null
        rvCameraParamValue.adapter = adapter
        rvCameraParamValue.layoutManager = getLinearLayoutManager(rvCameraParamValue.context, true)
        rvCameraParamValue.addItemDecoration(paramValueItemDecoration)
    }

    private fun showAntiFlickerChangeDialog(context: Context, onPositiveBtnClick: (() -> Unit)? = null) {
        Log.d(TAG, "showAntiFlickerChangeDialog: ")
        val dialog = BaseDialog(context).apply {
            setTitle(com.syralix.common.R.string.hint)
            setMessage(com.syralix.controller.bledevice.R.string.dialog_anti_flicker_change_message)
            setPositiveButton(com.syralix.common.R.string.ok) {
                dismiss()
                // The dialog is dismissed before the callback runs, and Cancel only dismisses it.
                onPositiveBtnClick?.invoke()
            }
            setNegativeButton(com.syralix.common.R.string.cancel) {
                dismiss()
            }
        }
        dialog.show()
    }

    private fun sendData(
        context: Context,
        param: DeviceDataEntity.CameraParam.StateList.AntiFlicker,
        data: ParamDataEnum.StateParam.AntiFlicker,
    ) {
        Log.i(TAG, "sendData: data = $data")
        // If getLifecycleScope returns null, nothing is launched and nothing is sent.
        context.getLifecycleScope()?.launch {
            // indexOf returns -1 for an item not in the list, and coerceAtLeast turns that into 0,
            // so the first option is sent.
            setAntiFlicker(
                param.list.indexOf(data).coerceAtLeast(0),
                param.autoState
            )
        }
    }
}
