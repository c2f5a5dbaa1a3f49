/*
 * Renders scene templates as rows, each with a nested parameter list that is collapsed to its
 * first few entries or expanded, a marker on the selected template, and a button that toggles
 * expansion or, in delete mode, asks to delete. Delete mode lives in the view model from
 * getViewModel and is read again on every bind and click. A long press enters delete mode only
 * when the compat manager reports delete support. A click on the row or its parameters leaves
 * delete mode instead of applying. Applying and deleting are launched in the context's lifecycle
 * scope.
 */
package com.syralix.controller.bledevice.ui.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.syralix.common.base.BaseListAdapter
import com.syralix.common.base.IUi
import com.syralix.common.extension.getLifecycleScope
import com.syralix.common.extension.setVisibleOrGone
import com.syralix.common.utils.ToastUtils
import com.syralix.controller.bledevice.R
import com.syralix.controller.bledevice.databinding.ItemSceneTemplateBinding
import com.syralix.controller.bledevice.viewmodel.SceneTemplateViewModel
import com.syralix.hdp.core.IHollyDevOpt
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hui.app.dialog.BaseDialog
import kotlinx.coroutines.launch
import com.syralix.common.R as CommonR

/**
 * getViewModel is called on each access rather than once, so the adapter always reads the current
 * view model's delete-mode state.
 */
class SceneTemplateAdapter(
    private val getViewModel: () -> SceneTemplateViewModel
) : BaseListAdapter<DeviceDataEntity.Scene.SceneTemplate>(), IHollyDevOpt, IUi
{
    // Template ids whose parameter list is expanded. Keying by id rather than position keeps a
    // row's expansion when its view holder is recycled or rebound.
    private val showAllSet = mutableSetOf<Long>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<out ViewBinding, DeviceDataEntity.Scene.SceneTemplate> {
        return object : ViewHolder<ItemSceneTemplateBinding, DeviceDataEntity.Scene.SceneTemplate>(
            ItemSceneTemplateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        ) {
            /**
             * A fresh SceneParamAdapter is built on every bind, so its click handlers always
             * capture this row's template.
             */
            override fun bind(position: Int, item: DeviceDataEntity.Scene.SceneTemplate) {
                val data = item!!

                // 场景参数适配器
                val sceneParamAdapter = SceneParamAdapter().apply {
                    onItemClick = { selectSceneTemplate(parent.context, data) }
                    onItemLongClick = { onLongPress() }
                }

                binding.apply {
                    // 场景模板标题
                    tvName.text = data.name

                    // 当前场景
                    layoutSelect.setVisibleOrGone(
                        data.id == dataHandler.sceneTemplateList?.selectId
                    )

                    // 场景参数
                    rvSceneParam.run {
                        // The adapter and layout manager are set again on every bind because the
                        // holder may have shown another template before.
                        adapter = sceneParamAdapter
                        layoutManager = getLinearLayoutManager(parent.context, false)
                    }

                    // 详情按钮
                    btnDetail.run {
                        // The icon reflects delete mode only at bind time. Toggling the mode
                        // updates it only after the rows are bound again.
                        setImageResource(
                            if (isDeleteMode) {
                                R.drawable.ic_scene_template_delete
                            }
                            else {
                                R.drawable.ic_scene_template_detail
                            }
                        )

                        setOnClickListener {
                            if (isDeleteMode) {
                                showSceneTemplateDeleteDialog(parent.context, data)
                            }
                            else {
                                // If the id is absent, the list expands and the id is added. If it
                                // is present, the list collapses and the id is removed.
                                val showAll = !showAllSet.contains(data.id)
                                if (showAll) {
                                    showAllSet.add(data.id)
                                }
                                else {
                                    showAllSet.remove(data.id)
                                }
                                // Only this row's nested adapter is updated, so the outer list is
                                // not rebound.
                                updateSceneParamData(sceneParamAdapter, data, showAll)
                            }
                        }
                    }

                    // 切换场景
                    root.run {
                        // A long press returns onLongPress's result. When it is false, the event
                        // is not consumed and the normal click may still follow.
                        setOnClickListener { selectSceneTemplate(parent.context, data) }
                        setOnLongClickListener { onLongPress() }
                    }

                    // 更新场景参数数据
                    updateSceneParamData(sceneParamAdapter, data, showAllSet.contains(data.id))
                }
            }
        }
    }

    // The view model's current value is read at every use, not cached.
    private val isDeleteMode: Boolean
        get() = getViewModel().isDeleteMode.value

    private fun setDeleteMode(value: Boolean) {
        Log.d(getTAG(), "setDeleteMode: $value")
        getViewModel().changeDeleteMode(value)
    }

    private fun onLongPress(): Boolean {
        // 支持删除场景时长按进入删除模式并消费事件，否则事件不消费
        if (!isDeleteMode && compatManager.isSupportSceneTemplateDelete() == true) {
            // This turns delete mode on through the view model.
            setDeleteMode(true)
            Log.d(getTAG(), "onLongPress: true")
            return true
        }
        Log.d(getTAG(), "onLongPress: false")
        return false
    }

    private fun updateSceneParamData(
        sceneParamAdapter: SceneParamAdapter,
        data: DeviceDataEntity.Scene.SceneTemplate,
        showAll: Boolean
    ) {
        Log.d(getTAG(), "updateSceneParamData: $showAll")
        sceneParamAdapter.updateData(
            if (showAll) {
                data.param
            }
            else {
                // With the limit at 5, eight parameters show the first five. Three parameters show
                // all three, because coerceAtMost keeps the end index within the list size.
                data.param.subList(0, data.param.size.coerceAtMost(DETAIL_LENGTH_LIMIT))
            }
        )
    }

    // In delete mode, a tap only leaves delete mode and applies nothing.
    private fun selectSceneTemplate(context: Context, data: DeviceDataEntity.Scene.SceneTemplate) {
        if (isDeleteMode) {
            setDeleteMode(false)
        }
        else {
            ToastUtils.show(R.string.toast_scene_template_apply_success)
            // If the context yields no lifecycle scope, nothing is launched, although the toast
            // has already been shown.
            context.getLifecycleScope()?.launch {
                selectSceneTemplate(data.id)
            }
        }
    }

    // The dialog can be dismissed by back or an outside touch, and neither deletes anything.
    private fun showSceneTemplateDeleteDialog(context: Context, data: DeviceDataEntity.Scene.SceneTemplate) {
        Log.d(getTAG(), "showSceneTemplateDeleteDialog: ")
        val dialog = BaseDialog(context).apply {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            setTitle(R.string.dialog_scene_template_delete_title)
            setMessage(R.string.dialog_scene_template_delete_message, data.name)
            setPositiveButton(
                CommonR.string.ok,
                {
                    // The dialog is dismissed first, then the deletion is launched.
                    dismiss()
                    deleteSceneTemplate(context, data)
                }
            )
            setNegativeButton(
                CommonR.string.cancel,
                {
                    cancel()
                }
            )
        }

        dialog.show()
    }

    private fun deleteSceneTemplate(context: Context, data: DeviceDataEntity.Scene.SceneTemplate) {
        Log.d(getTAG(), "deleteSceneTemplate: $data")
        // As with applying, no deletion is launched when the context has no lifecycle scope.
        context.getLifecycleScope()?.launch {
            deleteSceneTemplate(data.id)
        }
    }

    companion object {
        /**
         * The number of parameters a collapsed row shows.
         */
        private const val DETAIL_LENGTH_LIMIT = 5
    }
}
