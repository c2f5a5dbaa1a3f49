/*
 * Shows the available focus frame sizes as a selectable list and, on a tap, asks
 * FocusFrameController to change the frame size. The adapter reads the current state list from
 * getBindData and highlights the entry at curIndex. The tapped row's adapter position goes
 * straight to sendData. refresh pushes the latest list whenever state changes, and initView
 * attaches the adapter, layout manager and decoration to the RecyclerView.
 */
package com.syralix.controller.bledevice.view.param

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.syralix.common.base.BaseListAdapter
import com.syralix.common.extension.setVisibleOrGone
import com.syralix.controller.bledevice.databinding.ItemCameraParamFocusFrameBinding
import com.syralix.controller.bledevice.databinding.ViewCameraParamFocusFrameBinding
import com.syralix.controller.focusframe.FocusFrameController
import com.syralix.hdp.data.entity.DeviceDataEntity.CameraParam
import com.syralix.hdp.data.entity.ParamDataEnum.StateParam

class ParamViewFocusFrame(context: Context) :
    BaseCameraParamView<StateParam.FocusFrame>(
        context
    ) {

    private val binding =
        ViewCameraParamFocusFrameBinding.inflate(LayoutInflater.from(context), this, true).cameraParamView

    val adapter = object :
        BaseListAdapter<StateParam.FocusFrame>() {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ViewHolder<out ViewBinding, StateParam.FocusFrame> {
            val itemBinding = ItemCameraParamFocusFrameBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
            return object : ViewHolder<ItemCameraParamFocusFrameBinding, StateParam.FocusFrame>(itemBinding) {
                override fun bind(position: Int, item: StateParam.FocusFrame) {
                    // State is read again on each bind, so the highlight tracks the current
                    // curIndex; without state the row is not bound.
                    val data = getBindData() ?: return
                    binding.tvValue.text = context.getString(item.displayValueResId)
                    // An out-of-range curIndex makes getOrNull return null, so no row is marked
                    // selected.
                    val isSelected =
                        item == data.list.getOrNull(data.curIndex)
                    binding.root.isSelected = isSelected
                    binding.viewUnderline.setVisibleOrGone(isSelected)
                    binding.root.setOnClickListener {
                        // The adapter position serves as the list index, which matches because the
                        // adapter is filled from data.list.
                        sendData(position)
                    }
                }
            }
        }
    }.apply {
        // Runs during construction; when state is not yet available the adapter gets no data here
        // and refresh fills it later.
        val data = getBindData() ?: return@apply
        setData(data.list)
    }

    override fun getBindData(): CameraParam.StateList.FocusFrame? {
        return dataHandler.getCameraParamFocusFrame()
    }

    override fun refresh() {
        Log.d(TAG, "refresh: ")
        val data = getBindData() ?: return
        adapter.updateData(data.list)
    }

    override fun initView() {
        super.initView()
        binding.rvCameraParamValue.run {
            // Removing the animator keeps updateData rebinds from playing change animations.
            itemAnimator = null
            adapter = this@ParamViewFocusFrame.adapter
            layoutManager = getLinearLayoutManager(context, true)
            addItemDecoration(paramValueItemDecoration)
        }
    }

    fun sendData(index: Int) {
        Log.i(TAG, "sendData: index = $index")
        // Unlike the face AF view, this call runs directly on the caller's thread without a
        // lifecycle scope, and the index is passed through unchecked.
        FocusFrameController.changeFocusFrameSize(index)
    }
}
