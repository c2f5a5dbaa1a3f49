/*
 * Shows the exposure-lock choices from the camera parameters as a selectable list and sends the
 * tapped choice back to the device. getBindData supplies the current parameter: it seeds the
 * adapter during construction, decides row selection in bind, and is read again by refresh.
 * initView connects the adapter to the list view, and a row tap goes through sendData, which
 * launches setExposureLock in the context's lifecycle scope.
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
import com.syralix.controller.bledevice.databinding.ItemCameraParamExposureLockBinding
import com.syralix.controller.bledevice.databinding.ViewCameraParamBaseListBinding
import com.syralix.controller.bledevice.databinding.ViewCameraParamExposureLockBinding
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.data.entity.ParamDataEnum
import kotlinx.coroutines.launch

class ParamViewExposureLock(context: Context) :
    BaseCameraParamView<ParamDataEnum.StateParam.ExposureLock>(context) {
    /**
     * Inflates the wrapper layout attached to this view and keeps only its nested base-list
     * binding, whose list view initView sets up.
     */
    private val binding: ViewCameraParamBaseListBinding =
        ViewCameraParamExposureLockBinding.inflate(
            LayoutInflater.from(
                context
            ), this, true
        ).cameraParamView

    /**
     * Rows are the entries of the parameter's list. The initial data is set here only when
     * getBindData already returns a list; otherwise the adapter stays empty until refresh.
     */
    val adapter =
        object : BaseListAdapter<ParamDataEnum.StateParam.ExposureLock>() {
            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): ViewHolder<out ViewBinding, ParamDataEnum.StateParam.ExposureLock> {
                return object : ViewHolder<ItemCameraParamExposureLockBinding, ParamDataEnum.StateParam.ExposureLock>(
                    ItemCameraParamExposureLockBinding
                        .inflate(LayoutInflater.from(context), parent, false)
                ) {
                    override fun bind(
                        position: Int,
                        data: ParamDataEnum.StateParam.ExposureLock
                    ) {
                        // The parameter is read again on every bind, and when it is null nothing
                        // in the row is set.
                        this@ParamViewExposureLock.getBindData()?.let { param ->
                            binding.tvValue.text = context.getString(data.displayValueResId)
                            // 选中状态处理
                            val selected = param.list.getOrNull(param.curIndex).let { curValue ->
                                data == curValue
                            }
                            // A row is selected when it equals the entry at curIndex; if curIndex
                            // is outside the list, getOrNull gives null and no row matches.
                            binding.root.isSelected = selected
                            binding.viewUnderline.setVisibleOrGone(selected)
                            // The handler captures the parameter as read at bind time, so the
                            // index and autoState it sends come from that snapshot.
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
     * Null when the data handler holds no exposure-lock parameter, and then every caller in this
     * class skips its work.
     */
    override fun getBindData(): DeviceDataEntity.CameraParam.StateList.ExposureLock? {
        return dataHandler.cameraParamExposureLock
    }

    override fun refresh() {
        Log.d(TAG, "refresh: ")
        // Nothing is updated when the parameter or its list is null.
        getBindData()?.list?.let {
            adapter.updateData(it)
        }
    }

    override fun initView() {
        super.initView()
        binding.rvCameraParamValue.apply {
            // Without an item animator, data updates redraw rows with no change animations.
            itemAnimator = null
            // Inside apply, a bare adapter would name the list view's own property, so the field
            // is qualified with the outer class.
            adapter = this@ParamViewExposureLock.adapter
            layoutManager = getLinearLayoutManager(context, true)
            addItemDecoration(paramValueItemDecoration)
        }
    }

    private fun sendData(
        context: Context,
        param: DeviceDataEntity.CameraParam.StateList.ExposureLock,
        data: ParamDataEnum.StateParam.ExposureLock
    ) {
        Log.i(TAG, "sendData: data = $data")
        // No command is sent when the context gives no lifecycle scope.
        context.getLifecycleScope()?.launch {
            // indexOf returns -1 for a value missing from the list, and coerceAtLeast turns that
            // into 0, so the first entry's index is sent. autoState is passed on unchanged.
            setExposureLock(
                curIndex = param.list.indexOf(data).coerceAtLeast(0),
                autoState = param.autoState
            )
        }
    }
}
