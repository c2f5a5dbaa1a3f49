/*
 * Bottom sheet listing the device's scene templates, with a delete mode and a title-bar button
 * that saves a new template. Every refresh reads the list from viewModel.dataHandler. A refresh
 * runs on first display, whenever delete mode changes, and when the device reports a new template
 * list. initData also requests the list from the device, and the dialog closes itself when the
 * activity's frame preview stops.
 */
package com.syralix.controller.bledevice.ui.dialog

import android.app.Dialog
import android.util.Log
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.syralix.common.base.BaseBottomPopupDialogFragment
import com.syralix.common.extension.setVisibleOrGone
import com.syralix.common.utils.ToastUtils
import com.syralix.controller.bledevice.R
import com.syralix.controller.bledevice.databinding.DialogSceneTemplateBinding
import com.syralix.controller.bledevice.ui.adapter.SceneTemplateAdapter
import com.syralix.controller.bledevice.viewmodel.CameraParamControlViewModel
import com.syralix.controller.bledevice.viewmodel.SceneTemplateViewModel
import com.syralix.hdp.data.db.DeviceDataEvent
import com.syralix.hdp.data.db.DeviceDataObserver
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hui.app.dialog.BaseDialog
import kotlinx.coroutines.launch

/**
 * 场景模板弹窗
 */
class SceneTemplateDialog :
    BaseBottomPopupDialogFragment<DialogSceneTemplateBinding>(DialogSceneTemplateBinding::inflate),
    DeviceDataObserver {

    private val activityViewModel: CameraParamControlViewModel by activityViewModels()

    /**
     * The owner is resolved lazily without synchronization, so it assumes main-thread access; the
     * store, extras and factory providers below share this same lazy.
     */
    private val owner = lazy(LazyThreadSafetyMode.NONE, SceneTemplateDialogOwnerProvider(SceneTemplateDialogFragmentProvider(this)))
    private val viewModel: SceneTemplateViewModel by createViewModelLazy(
        SceneTemplateViewModel::class,
        SceneTemplateDialogViewModelStoreProvider(owner),
        SceneTemplateDialogCreationExtrasProvider(null, owner),
        SceneTemplateDialogFactoryProvider(this, owner)
    )

    /**
     * Kept so onDestroy unregisters the same object that initObserver registered.
     */
    private var deviceDataObserver: DeviceDataObserver? = null

    private val sceneTemplateAdapter: SceneTemplateAdapter by lazy { SceneTemplateAdapter { viewModel } }

    override fun initView() {
        Log.d(TAG, "initView: ")
        // Tapping outside the list items leaves delete mode.
        binding.root.setOnClickListener { viewModel.changeDeleteMode(false) }
        binding.rvSceneTemplate.apply {
            adapter = sceneTemplateAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }
        // Only a comparison result of true shows the button, so a null support answer hides it.
        binding.titleBar.rightView.setVisibleOrGone(viewModel.compatManager.isSupportSceneTemplateCreate() == true)
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onRightClick(titleBar: TitleBar?) {
                Log.d(TAG, "initView: titleBar onRightClick")
                viewModel.changeDeleteMode(false)
                showSceneTemplateCreateDialog()
            }
        })
    }

    override fun initObserver() {
        // A separate wrapper is registered rather than this dialog, and it forwards every event to
        // onDeviceDataChanged below.
        object : DeviceDataObserver {
            override fun onDeviceDataChanged(event: DeviceDataEvent) {
                this@SceneTemplateDialog.onDeviceDataChanged(event)
            }
        }.also {
            viewModel.registerDeviceDataObserver(it)
            deviceDataObserver = it
        }
        // Any emission of the delete-mode flow redraws the list from the handler's current data.
        lifecycleScope.launch { viewModel.isDeleteMode.collect { refresh() } }
        // 预览结束时关闭弹窗
        lifecycleScope.launch {
            // Only an explicit false closes the dialog; null or true leaves it open.
            activityViewModel.isFramePreviewing.collect { if (it == false) cancel() }
        }
    }

    override fun initData() {
        // Draws whatever list the handler already holds before the request returns.
        refresh()
        launchOnMain { viewModel.getSceneTemplateList() }
    }

    override fun onDeviceDataChanged(event: DeviceDataEvent) {
        // Events for any other kind of device data are ignored.
        if (event.new !is DeviceDataEntity.Scene.SceneTemplateList) return
        super<DeviceDataObserver>.onDeviceDataChanged(event)
        refresh()
    }

    private fun refresh() {
        // A missing list is drawn as empty, which shows the empty group.
        val list = viewModel.dataHandler.sceneTemplateList?.list.orEmpty()
        Log.d(TAG, "refresh: ${list.size}")
        sceneTemplateAdapter.updateData(list)
        binding.groupEmpty.setVisibleOrGone(list.isEmpty())
    }

    /**
     * Saves the camera's current parameters as a new template, up to the model's limit.
     */
    private fun showSceneTemplateCreateDialog() {
        // No list yet counts as 0. With a limit of 5, holding 5 templates blocks creation with a
        // toast, while holding 4 allows one more.
        val count = viewModel.dataHandler.sceneTemplateList?.list?.size ?: 0
        if (count >= viewModel.compatManager.getSceneTemplateLimitMaxCount()) {
            ToastUtils.show(R.string.toast_scene_template_count_limit)
            return
        }
        BaseDialog(requireContext()).apply {
            setCanceledOnTouchOutside(true)
            setCancelable(true)
            setTitle(R.string.dialog_scene_template_create_title)
            setMessage(R.string.dialog_scene_template_create_message)
            setPositiveButton(com.syralix.common.R.string.ok) {
                dismiss()
                // The confirm dialog is dismissed first. Success is toasted only when
                // createSceneTemplate returns true, and a failure shows nothing here.
                launchOnMain {
                    if (viewModel.createSceneTemplate()) ToastUtils.show(R.string.toast_scene_template_create_success)
                }
            }
            setNegativeButton(com.syralix.common.R.string.cancel) { cancel() }
        }.show()
    }

    override fun configDialog(dialog: Dialog) = Unit

    override fun onDestroy() {
        // Null when initObserver never ran, in which case nothing was registered.
        deviceDataObserver?.let { viewModel.unregisterDeviceDataObserver(it) }
        super.onDestroy()
    }
}
