/*
 * Binds each toning template to a list row and turns row gestures into view-model actions. Every
 * handler calls getViewModel when it runs, so rows read the current selection and delete-mode
 * state instead of keeping their own copy. A tap leaves delete mode if it is on, then selects the
 * template. A long press turns delete mode on. The delete button opens a confirm dialog, and its
 * OK button starts the deletion. Selection and deletion run as coroutines in the lifecycle scope
 * of the row's context.
 */
package com.syralix.controller.bledevice.ui.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.syralix.common.base.BaseListAdapter
import com.syralix.common.extension.setVisibleOrGone
import com.syralix.common.extension.getLifecycleScope
import com.syralix.common.utils.ClickUtils
import com.syralix.controller.bledevice.R
import com.syralix.controller.bledevice.databinding.ItemToningTemplateBinding
import com.syralix.controller.bledevice.viewmodel.ToningTemplateViewModel
import com.syralix.hdp.core.IHollyDevOpt
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.data.entity.ToningDataEnum
import com.syralix.hui.app.dialog.BaseDialog
import kotlinx.coroutines.launch

class ToningTemplateAdapter(
    private val getViewModel: () -> ToningTemplateViewModel
) : BaseListAdapter<DeviceDataEntity.Toning.ToningTemplate>(), IHollyDevOpt {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder<out ViewBinding, DeviceDataEntity.Toning.ToningTemplate> {
        val binding = ItemToningTemplateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return object : ViewHolder<ViewBinding, DeviceDataEntity.Toning.ToningTemplate>(binding) {
            override fun bind(position: Int, item: DeviceDataEntity.Toning.ToningTemplate) {
                binding as ItemToningTemplateBinding
                // The row is highlighted only when its id matches the selected id stored in the
                // view model's data handler.
                binding.root.isSelected = isCurrentToningTemplate(item.id)
                binding.tvTemplateName.text = when (item.templateType) {
                    ToningDataEnum.TemplateType.DEFAULT -> {
                        // Comparing with true treats a null answer as unsupported, so the
                        // template's own stored name is shown in that case.
                        if (compatManager.isSupportToningTemplatePreset() == true) {
                            parent.context.getString(R.string.toning_template_default_name)
                        } else {
                            item.name
                        }
                    }

                    else -> {
                        item.name
                    }
                }
                // The button shows only when both conditions hold. A default template never gets
                // it, even in delete mode, and a custom template gets it only while delete mode is
                // on.
                binding.btnTemplateDelete.setVisibleOrGone(listOf(getViewModel().isDeleteMode.value, item.templateType.isCustom()).all { it })
                binding.ivTemplateBg.let {
                    it.setBackgroundResource(
                        if (position == 0) {
                            R.drawable.bg_toning_template_default
                        } else {
                            R.drawable.bg_toning_template_custom
                        }
                    )
                    it.setImageResource(
                        if (position == 0) {
                            R.drawable.ic_toning_template_defalut
                        } else {
                            R.drawable.ic_toning_template_custom
                        }
                    )
                }
                // The image and the name share the same tap and long-press handlers, so both act
                // as one target.
                arrayOf(binding.ivTemplateBg, binding.tvTemplateName).forEach {
                    it.setOnClickListener {
                        // Turning delete mode off first means one tap both leaves delete mode and
                        // selects the tapped template.
                        if (getViewModel().isDeleteMode.value) {
                            changeDeleteMode(false)
                        }
                        selectToningTemplate(parent.context, item.id)
                    }
                    // Returning true consumes the long press, so no click follows it.
                    it.setOnLongClickListener {
                        if (!getViewModel().isDeleteMode.value) {
                            changeDeleteMode(true)
                        }
                        true
                    }
                }

                binding.btnTemplateDelete.apply {
                    // Enlarges the small delete button's touch area by 30, in whatever unit
                    // ClickUtils uses.
                    ClickUtils.expandClickArea(this, 30)
                    setOnClickListener {
                        showToningTemplateDeleteDialog(parent.context, item)
                    }
                }
            }
        }
    }

    /**
     * 改变模板的编辑状态
     */
    private fun changeDeleteMode(isDelete: Boolean) {
        Log.d(getTAG(), "changeDeleteMode: $isDelete")
        getViewModel().isDeleteMode.value = isDelete
    }

    /**
     * 选择调色模板
     */
    private fun selectToningTemplate(context: Context, templateId: Int) {
        Log.d(getTAG(), "selectToningTemplate: $templateId")
        // The safe call skips the launch when the context has no lifecycle scope, so the selection
        // then does nothing.
        context.getLifecycleScope()?.launch { getViewModel().selectToningTemplate(templateId) }
    }

    /**
     * 删除调色模板
     */
    private fun deleteToningTemplate(context: Context, templateId: Int) {
        Log.d(getTAG(), "deleteToningTemplate: $templateId")
        context.getLifecycleScope()?.launch { getViewModel().deleteToningTemplate(templateId) }
    }

    /**
     * 显示删除调色模板确认框
     */
    private fun showToningTemplateDeleteDialog(context: Context, toningTemplate: DeviceDataEntity.Toning.ToningTemplate) {
        Log.d(getTAG(), "showToningTemplateDeleteDialog: $toningTemplate")
        val confirmDialog = BaseDialog(context)
        confirmDialog.setTitle(R.string.dialog_toning_template_delete_title)
        // The template name is passed as an argument to the message string.
        confirmDialog.setMessage(R.string.dialog_toning_template_delete_message, toningTemplate.name)
        confirmDialog.setPositiveButton(com.syralix.common.R.string.ok) {
            // The dialog closes before deletion is launched. Cancel only closes it and deletes
            // nothing.
            confirmDialog.dismiss()
            deleteToningTemplate(context, toningTemplate.id)
        }
        confirmDialog.setNegativeButton(com.syralix.common.R.string.cancel) { confirmDialog.dismiss() }
        confirmDialog.show()
    }

    /**
     * 判断指定id的调色模板是否为当前选中的模板
     */
    private fun isCurrentToningTemplate(templateId: Int): Boolean {
        // A null template list or a null selected id gives false, so no row is highlighted. For
        // example, with selectTemplateId 3, only the template with id 3 returns true.
        val result = getViewModel().dataHandler.toningTemplateList?.selectTemplateId?.let { templateId == it } ?: false
        Log.d(getTAG(), "isCurrentToningTemplate: templateId = $templateId, result = $result")
        return result
    }

}
