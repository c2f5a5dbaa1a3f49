/*
 * Shows a bottom popup listing toning templates and keeps it in step with device data and the
 * shared camera-control view model. The list comes from activityViewModel.dataHandler, and it is
 * pushed to the adapter by refresh() on first load, on each delete-mode change and on each
 * template-list device event. The title bar's right button leaves the template flow and asks for
 * the toning colour dialog. showing and cancelling emit true and false to
 * needRefreshUiByCameraOptionDialogState. The dialog cancels itself once frame preview reports
 * false.
 */
package com.syralix.controller.bledevice.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.util.Log
import android.view.Window
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.syralix.common.base.BaseBottomPopupDialogFragment
import com.syralix.common.global.runOnIo
import com.syralix.controller.bledevice.databinding.DialogToningTemplateBinding
import com.syralix.controller.bledevice.ui.adapter.ToningTemplateAdapter
import com.syralix.controller.bledevice.ui.helper.ToningDialogHelper
import com.syralix.controller.bledevice.viewmodel.CameraParamControlViewModel
import com.syralix.controller.bledevice.viewmodel.ToningTemplateViewModel
import com.syralix.hdp.data.db.DeviceDataEvent
import com.syralix.hdp.data.db.DeviceDataObserver
import com.syralix.hdp.data.entity.DeviceDataEntity
import kotlinx.coroutines.launch

/**
 * 调色模板弹窗
 */
class ToningTemplateDialog :
    BaseBottomPopupDialogFragment<DialogToningTemplateBinding>(DialogToningTemplateBinding::inflate),
    DeviceDataObserver {

    /**
     * Shared with the host activity, so lastToningTemplateId and the emitted flags outlive this
     * dialog.
     */
    private val activityViewModel: CameraParamControlViewModel by activityViewModels()
    private val viewModel: ToningTemplateViewModel by viewModels()
    private val mHelper = ToningDialogHelper

    /**
     * Kept so onDestroy can unregister the same instance that initObserver registered.
     */
    private var deviceDataObserver: DeviceDataObserver? = null

    private val toningTemplateAdapter: ToningTemplateAdapter by lazy {
        // The adapter gets a lambda rather than the view model itself. It is built lazily on first
        // access in initAdapter.
        ToningTemplateAdapter { viewModel }
    }

    override fun initView() {
        Log.d(TAG, "initView: ")
        initClick()
        initListener()
        initAdapter()
    }

    private fun initClick() {
        // A tap anywhere on the root leaves delete mode.
        binding.root.setOnClickListener { changeDeleteMode(false) }
    }

    private fun initAdapter() {
        binding.rvToningTemplate.apply {
            this.adapter = toningTemplateAdapter
            this.layoutManager = getLinearLayoutManager(requireContext(), true)
            addItemDecoration(mHelper.toningTemplateListItemDecoration)
        }
    }

    private fun initListener() {
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                Log.d(TAG, "initView: titleBar onLeftClick")
            }

            // The current id is stored before the selection is cleared and the current template is
            // re-initialised, so lastToningTemplateId keeps the value from before those calls.
            // selectToningTemplate runs on IO and is not awaited, so the following steps do not
            // wait for it.
            override fun onRightClick(titleBar: TitleBar?) {
                Log.d(TAG, "initView: titleBar onRightClick")

                // 保存当前模板id
                recordLastToningTemplateId()

                // 模板id传null
                runOnIo { viewModel.selectToningTemplate(null) }

                // 初始化当前模板id
                activityViewModel.initCurrentToningTemplate()

                // 取消编辑模式
                changeDeleteMode(false)

                // 销毁模板dialog
                dismiss()

                // 显示调色dialog
                launchOnMain { activityViewModel.needShowToningColorDialog.emit(true) }
            }
        })
    }

    override fun initObserver() {
        Log.d(TAG, "initObserver: ")

        // 监听设备数据
        object : DeviceDataObserver {
            override fun onDeviceDataChanged(event: DeviceDataEvent) {
                this@ToningTemplateDialog.onDeviceDataChanged(event)
            }
        }.also {
            viewModel.registerDeviceDataObserver(it)
            deviceDataObserver = it
        }

        // 监听编辑模式
        lifecycleScope.launch {
            // Every emitted delete-mode value re-pushes the list, so the adapter redraws with the
            // new mode.
            viewModel.isDeleteMode.collect { refresh() }
        }

        // 预览结束时关闭弹窗
        lifecycleScope.launch {
            activityViewModel.isFramePreviewing.collect {
                // Only an explicit false cancels. Null or true leaves the dialog open, and
                // cancel() reaches onCancel, which emits false.
                if (it == false) cancel()
            }
        }
    }

    override fun initData() {
        Log.d(TAG, "initData: ")

        // Shows any cached list at once, before the fetch below completes.
        refresh()

        // 获取当前调色模板列表数据
        launchOnMain { viewModel.getToningTemplateList() }
    }


    /**
     * 设备数据变化回调
     */
    override fun onDeviceDataChanged(event: DeviceDataEvent) {
        // A null new value or any other entity type is ignored. The default handler and refresh
        // run only for a template list.
        event.new?.let {
            if (it !is DeviceDataEntity.Toning.ToningTemplateList) return
            super<DeviceDataObserver>.onDeviceDataChanged(event)

            // 刷新数据
            refresh()
        }
    }

    /**
     * 记录单反使用的调色模板id
     */
    private fun recordLastToningTemplateId() {
        activityViewModel.lastToningTemplateId = activityViewModel.getCurrentToningTemplateId()
    }

    /**
     * 刷新页面信息
     */
    private fun refresh() {
        Log.d(TAG, "refresh: ")

        // 刷新数据
        activityViewModel.dataHandler.toningTemplateList?.templateList?.let { toningTemplateAdapter.updateData(it) }
    }

    /**
     * 更新编辑模式状态
     */
    private fun changeDeleteMode(isDelete: Boolean) {
        Log.d(TAG, "changeDeleteMode: $isDelete")
        // 更新编辑模式状态
        viewModel.isDeleteMode.value = isDelete
    }

    override fun configWindow(window: Window) {
        super.configWindow(window)
        // 背景不变暗
        window.setDimAmount(0f)
    }

    override fun onShow() {
        super.onShow()

        // 刷新调色模板相关UI
        refreshUiByToningState(true)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        // 刷新调色模板相关UI
        refreshUiByToningState(false)
    }

    /**
     * 刷新调色模板相关UI
     */
    private fun refreshUiByToningState(isToning: Boolean) {
        Log.d(TAG, "refreshUiByToningState: $isToning")
        launchOnMain { activityViewModel.needRefreshUiByCameraOptionDialogState.emit(isToning) }
    }

    /**
     * Overrides configDialog with nothing and does not call super.
     */
    override fun configDialog(dialog: Dialog) = Unit

    override fun onDestroy() {
        // Unregisters before super.onDestroy so the view model stops calling into this fragment.
        deviceDataObserver?.let { viewModel.unregisterDeviceDataObserver(it) }
        super.onDestroy()
    }
}
