/*
 * Shows the camera focus-mode choices as a selectable list and sends the tapped choice to the
 * device. The adapter is filled from getBindData() when the view is built, and refresh() loads the
 * current list from dataHandler into it again. Each row's bind compares its value with the entry
 * at curIndex to mark the selected one. A tap goes through sendData, which turns the value back
 * into an index and calls setFocusMode, with the entity's autoState, on a lifecycle coroutine.
 * initView attaches this adapter to the RecyclerView.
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
import com.syralix.controller.bledevice.databinding.ItemCameraParamFocusModeBinding
import com.syralix.controller.bledevice.databinding.ViewCameraParamFocusModeBinding
import com.syralix.hdp.data.entity.DeviceDataEntity
import kotlinx.coroutines.launch
import kotlin.collections.getOrNull
import kotlin.ranges.coerceAtLeast

class ParamViewFocusMode(context: Context) :
    BaseCameraParamView<String>(context) {

    private val binding = ViewCameraParamFocusModeBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    ).cameraParamView

    /**
     * The apply block fills the adapter with whatever list getBindData() returns while the view is
     * being built. If that is null, the adapter stays empty until refresh() supplies a list.
     */
    val adapter: BaseListAdapter<String> = object : BaseListAdapter<String>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ViewHolder<out ViewBinding, String> {
            val binding = ItemCameraParamFocusModeBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
            return object : ViewHolder<ItemCameraParamFocusModeBinding, String>(binding) {
                override fun bind(position: Int, item: String) {
                    // The entity is read again on every bind, so selection follows the latest
                    // curIndex. When it is null the row is left as it was, including a recycled
                    // holder's old text and listener.
                    this.binding.let { vb ->
                        val bindData = getBindData() ?: return

                        vb.tvValue.text = item

                        // getOrNull gives null when curIndex is outside the list, so no row is
                        // marked. If the list holds duplicate values, every row equal to the
                        // current one is marked.
                        val isSelected =
                            item == bindData.list.getOrNull(bindData.curIndex)

                        vb.root.isSelected = isSelected
                        vb.viewUnderline.setVisibleOrGone(isSelected)

                        // The listener holds the entity read at this bind, so a later tap sends
                        // that object's list and autoState.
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

    override fun getBindData(): DeviceDataEntity.CameraParam.IrregularList.FocusMode? {
        return dataHandler.cameraParamFocusMode
    }

    /**
     * Loads the entity's current list into the adapter and does nothing while the entity is null.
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
            itemAnimator = null
            adapter = this@ParamViewFocusMode.adapter
            layoutManager = getLinearLayoutManager(context, true)
            addItemDecoration(paramValueItemDecoration)
        }
    }

    private fun sendData(
        context: Context,
        param: DeviceDataEntity.CameraParam.IrregularList.FocusMode,
        data: String
    ) {
        Log.i(TAG, "sendData: data = $data")
        // If the context yields no lifecycle scope, the safe call skips launch and nothing is
        // sent.
        context.getLifecycleScope()?.launch {
            // indexOf returns -1 for a value not in the list, and that becomes 0. For example,
            // with list [A, B], tapping B sends 1 and an absent C sends 0. With duplicates, the
            // first match wins.
            val curIndex = param.list.indexOf(data).coerceAtLeast(0)
            val autoState = param.autoState
            setFocusMode(curIndex, autoState)
        }
    }
}
