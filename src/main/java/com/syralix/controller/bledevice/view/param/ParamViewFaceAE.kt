/*
 * Lists the face AE options from the camera parameters and sends the tapped option back to the
 * device. The parameter from getBindData fills the adapter at construction, marks the selected row
 * in bind, and is reread by refresh. After initView attaches the adapter, a row tap calls
 * sendData, which runs setFaceAE in the context's lifecycle scope.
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
import com.syralix.controller.bledevice.databinding.ItemCameraParamFaceAeBinding
import com.syralix.controller.bledevice.databinding.ViewCameraParamBaseListBinding
import com.syralix.controller.bledevice.databinding.ViewCameraParamFaceAeBinding
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.data.entity.ParamDataEnum
import kotlinx.coroutines.launch

class ParamViewFaceAE(context: Context) :
    BaseCameraParamView<ParamDataEnum.StateParam.FaceAE>(context) {
    /**
     * Attaches the inflated wrapper to this view and keeps its inner base-list binding for
     * initView.
     */
    private val binding: ViewCameraParamBaseListBinding = ViewCameraParamFaceAeBinding.inflate(
        LayoutInflater.from(
            context
        ), this, true
    ).cameraParamView

    /**
     * Starts with the parameter's list when one already exists at construction; otherwise it stays
     * empty until refresh supplies data.
     */
    val adapter = object : BaseListAdapter<ParamDataEnum.StateParam.FaceAE>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ViewHolder<out ViewBinding, ParamDataEnum.StateParam.FaceAE> {
            return object :
                ViewHolder<ItemCameraParamFaceAeBinding, ParamDataEnum.StateParam.FaceAE>(
                    ItemCameraParamFaceAeBinding
                        .inflate(LayoutInflater.from(context), parent, false)
                ) {
                override fun bind(
                    position: Int,
                    data: ParamDataEnum.StateParam.FaceAE
                ) {
                    // With no parameter, the row is left without text, selection or click handler.
                    this@ParamViewFaceAE.getBindData()?.let { param ->
                        binding.tvValue.text = context.getString(data.displayValueResId)
                        // 选中状态处理
                        val selected = param.list.getOrNull(param.curIndex).let { curValue ->
                            data == curValue
                        }
                        // Selected only when this option equals list[curIndex]. For example,
                        // curIndex 1 marks the second entry, and an out-of-range curIndex marks
                        // none.
                        binding.root.isSelected = selected
                        binding.viewUnderline.setVisibleOrGone(selected)
                        // The tap sends values taken from the parameter captured at this bind.
                        binding.root.setOnClickListener {
                            sendData(context, param, data)
                        }
                    }
                }
            }
        }
    }.apply {
        getBindData()?.list?.let {
            setData(it)
        }
    }

    /**
     * Null when the data handler has no face AE parameter.
     */
    override fun getBindData(): DeviceDataEntity.CameraParam.StateList.FaceAE? {
        return dataHandler.cameraParamFaceAE
    }

    override fun refresh() {
        Log.d(TAG, "refresh: ")
        // Skipped when the parameter or its list is null.
        getBindData()?.list?.let {
            adapter.updateData(it)
        }
    }

    override fun initView() {
        super.initView()
        binding.rvCameraParamValue.apply {
            itemAnimator = null
            // The qualifier is needed because adapter inside apply refers to the list view's
            // property.
            adapter = this@ParamViewFaceAE.adapter
            layoutManager = getLinearLayoutManager(context, true)
            addItemDecoration(paramValueItemDecoration)
        }
    }

    private fun sendData(
        context: Context,
        param: DeviceDataEntity.CameraParam.StateList.FaceAE,
        data: ParamDataEnum.StateParam.FaceAE
    ) {
        Log.i(TAG, "sendData: data = $data")
        // Nothing is launched if getLifecycleScope returns null.
        context.getLifecycleScope()?.launch {
            // An option not found in the list gives index -1, which is raised to 0. The current
            // autoState is sent as it is.
            setFaceAE(
                curIndex = param.list.indexOf(data).coerceAtLeast(0),
                autoState = param.autoState
            )
        }
    }
}
