/*
 * Shows the camera HDR choices as a selectable list of enum values, each labelled with its string
 * resource, and sends the tapped one to the device. The adapter is filled from getBindData() at
 * construction, and refresh() loads dataHandler's current HDR list into it again. Each row's bind
 * marks the entry equal to the one at curIndex as selected. A tap goes through sendData, which
 * maps the enum back to its list index and calls setHDR with the entity's autoState on a lifecycle
 * coroutine. initView attaches this adapter to the RecyclerView.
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
import com.syralix.controller.bledevice.databinding.ItemCameraParamHdrBinding
import com.syralix.controller.bledevice.databinding.ViewCameraParamHdrBinding
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.data.entity.ParamDataEnum
import kotlinx.coroutines.launch
import kotlin.collections.getOrNull
import kotlin.ranges.coerceAtLeast

class ParamViewHDR(context: Context) :
    BaseCameraParamView<ParamDataEnum.StateParam.HDR>(context) {

    private val binding = ViewCameraParamHdrBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    ).cameraParamView

    /**
     * The apply block fills the adapter with the list available while the view is being built. A
     * null entity leaves it empty until refresh() runs.
     */
    val adapter: BaseListAdapter<ParamDataEnum.StateParam.HDR> =
        object : BaseListAdapter<ParamDataEnum.StateParam.HDR>() {
            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): ViewHolder<out ViewBinding, ParamDataEnum.StateParam.HDR> {
                val binding = ItemCameraParamHdrBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
                return object : ViewHolder<ItemCameraParamHdrBinding, ParamDataEnum.StateParam.HDR>(
                    binding
                ) {
                    override fun bind(
                        position: Int,
                        item: ParamDataEnum.StateParam.HDR
                    ) {
                        // The entity is fetched on every bind, not cached, so selection tracks the
                        // latest curIndex. When it is null the bind returns early and a recycled
                        // row keeps its previous content.
                        this.binding.let { vb ->
                            val bindData = getBindData() ?: return
                            // Each enum value carries a string resource id, so the label is
                            // resolved through the context and can differ by locale.
                            vb.tvValue.text = context.getString(item.displayValueResId)

                            // The selection is found by equality with the list entry at curIndex.
                            // An out-of-range index gives null from getOrNull and leaves every row
                            // unselected.
                            val isSelected =
                                item == bindData.list.getOrNull(bindData.curIndex)

                            vb.root.isSelected = isSelected
                            vb.viewUnderline.setVisibleOrGone(isSelected)

                            // The click captures the entity from this bind, so the autoState sent
                            // is that object's value at tap time.
                            vb.root.setOnClickListener {
                                sendData(context, bindData, item)
                            }
                        }
                    }
                }
            }
        }.apply {
            getBindData()?.list?.let { setData(it) }
        }

    override fun getBindData(): DeviceDataEntity.CameraParam.StateList.HDR? {
        return dataHandler.cameraParamHDR
    }

    /**
     * Loads the HDR list into the adapter and skips the update while the entity is null.
     */
    override fun refresh() {
        Log.d(TAG, "refresh: ")
        getBindData()?.list?.let {
            adapter.updateData(it)
        }
    }

    override fun initView() {
        super.initView()
        binding.rvCameraParamValue.apply {
            // With no item animator, rows rebound by updateData change without RecyclerView's
            // default change animation.
            itemAnimator = null
            adapter = this@ParamViewHDR.adapter
            layoutManager = getLinearLayoutManager(context, true)
            addItemDecoration(paramValueItemDecoration)
        }
    }

    private fun sendData(
        context: Context,
        param: DeviceDataEntity.CameraParam.StateList.HDR,
        data: ParamDataEnum.StateParam.HDR
    ) {
        Log.i(TAG, "sendData: data = $data")
        // If the context yields no lifecycle scope, launch is skipped and setHDR is never called.
        context.getLifecycleScope()?.launch {
            // An enum value missing from the list gives -1, which becomes 0. For example, with
            // list [X, Y], tapping Y sends 1 and an absent Z sends 0.
            val curIndex = param.list.indexOf(data).coerceAtLeast(0)
            val autoState = param.autoState
            setHDR(curIndex, autoState)
        }
    }
}
