/*
 * Shows the face autofocus options of a camera parameter as a selectable list and sends the user's
 * choice back to the device. The adapter reads the current state list from getBindData and
 * highlights the entry at curIndex. A tap passes that entry to sendData, which finds its index and
 * calls setFaceAF inside the context's lifecycle scope. refresh pushes the latest list into the
 * adapter after state changes, and initView attaches the adapter to the RecyclerView.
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
import com.syralix.controller.bledevice.databinding.ItemCameraParamFaceAfBinding
import com.syralix.controller.bledevice.databinding.ViewCameraParamFaceAeBinding
import com.syralix.hdp.data.entity.DeviceDataEntity.CameraParam
import com.syralix.hdp.data.entity.ParamDataEnum.StateParam
import kotlinx.coroutines.launch

class ParamViewFaceAF(context: Context) :
    BaseCameraParamView<StateParam.FaceAF>(context) {

    private val binding =
        ViewCameraParamFaceAeBinding.inflate(LayoutInflater.from(context), this, true).cameraParamView

    val adapter = object :
        BaseListAdapter<StateParam.FaceAF>() {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ViewHolder<out ViewBinding, StateParam.FaceAF> {
            val itemBinding = ItemCameraParamFaceAfBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
            return object : ViewHolder<ItemCameraParamFaceAfBinding, StateParam.FaceAF>(itemBinding) {
                override fun bind(position: Int, item: StateParam.FaceAF) {
                    // State is read again on every bind, so the highlight follows the latest
                    // curIndex; when no state is available the row is left unbound.
                    val data = getBindData() ?: return
                    binding.tvValue.text = context.getString(item.displayValueResId)
                    // getOrNull gives null when curIndex is out of range, for example curIndex 4
                    // with three entries, so no row is highlighted.
                    val isSelected =
                        item == data.list.getOrNull(data.curIndex)
                    binding.root.isSelected = isSelected
                    binding.viewUnderline.setVisibleOrGone(isSelected)
                    binding.root.setOnClickListener {
                        sendData(context, data, item)
                    }
                }
            }
        }
    }.apply {
        // Runs while the view is being constructed; if state is not available yet, no data is set
        // here and refresh has to supply it later.
        val data = getBindData() ?: return@apply
        setData(data.list)
    }

    override fun getBindData(): CameraParam.StateList.FaceAF? {
        return dataHandler.getCameraParamFaceAF()
    }

    override fun refresh() {
        Log.d(TAG, "refresh: ")
        val data = getBindData() ?: return
        adapter.updateData(data.list)
    }

    override fun initView() {
        super.initView()
        binding.rvCameraParamValue.run {
            // With no item animator, the rebinding after updateData redraws rows without the
            // default change animation.
            itemAnimator = null
            adapter = this@ParamViewFaceAF.adapter
            layoutManager = getLinearLayoutManager(context, true)
            addItemDecoration(paramValueItemDecoration)
        }
    }

    fun sendData(
        context: Context,
        param: CameraParam.StateList.FaceAF,
        data: StateParam.FaceAF
    ) {
        Log.i(TAG, "sendData: data = $data")
        // If the context yields no lifecycle scope, the tap sends nothing.
        context.getLifecycleScope()?.launch {
            // An entry missing from the list (indexOf returns -1) falls back to index 0, so the
            // index sent is always at least 0; autoState is passed through unchanged.
            val index = param.list.indexOf(data).takeIf { it != -1 } ?: 0
            setFaceAF(index, param.autoState)
        }
    }
}
