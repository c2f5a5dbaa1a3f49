/*
 * Shows a bottom popup for editing the colors of the current toning held by the activity-shared
 * CameraParamControlViewModel. A side list picks one color, and three seek bars edit its hue,
 * saturation and value. Each user change is written into that color and pushed with
 * setToningColor. The dialog-scoped ToningColorViewModel holds the selected index and the
 * delete-mode flag, and both drive redraws of the adapter. Back or outside touch asks for
 * confirmation before cancelling. Cancelling reselects the template chosen before toning and emits
 * the dialog state to the host UI.
 */
package com.syralix.controller.bledevice.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.util.Log
import android.view.Window
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ClickUtils
import com.syralix.common.base.BaseBottomPopupDialogFragment
import com.syralix.common.global.runOnMainImd
import com.syralix.common.utils.ToastUtils
import com.syralix.controller.bledevice.R
import com.syralix.controller.bledevice.databinding.DialogToningBinding
import com.syralix.controller.bledevice.ui.activity.CameraParamControlActivity
import com.syralix.controller.bledevice.ui.adapter.ToningColorAdapter
import com.syralix.controller.bledevice.ui.helper.ToningDialogHelper
import com.syralix.controller.bledevice.viewmodel.CameraParamControlViewModel
import com.syralix.controller.bledevice.viewmodel.ToningColorViewModel
import com.syralix.controller.bledevice.widget.ToningSeekBar
import com.syralix.hdp.data.db.DeviceDataEvent
import com.syralix.hdp.data.db.DeviceDataObserver
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hui.app.dialog.BaseDialog
import com.syralix.common.R as CommonR
import kotlin.coroutines.resume
import kotlin.collections.getOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 色彩设置
 */
class ToningColorDialog :
    BaseBottomPopupDialogFragment<DialogToningBinding>(
        DialogToningBinding::inflate
    ),
    DeviceDataObserver,
    ToningSeekBar.OnSeekBarChangeListener {

    /**
     * activityViewModels shares this instance with the host activity, so edits to currentToning
     * are seen outside the dialog; viewModel below is scoped to this fragment only.
     */
    internal val activityViewModel by activityViewModels<CameraParamControlViewModel>()
    internal val viewModel by viewModels<ToningColorViewModel>()
    private val mHelper = ToningDialogHelper
    /**
     * Kept so onDestroy can unregister the exact instance that initObserver registered.
     */
    private var deviceDataObserver: DeviceDataObserver? = null

    override fun initView() {
        Log.d(TAG, "initView: ")
        // 点击空白区域，取消删除模式
        binding.root.setOnClickListener {
            changeDeleteMode(false)
        }

        // 返回
        binding.btnBack.setOnClickListener {
            Log.d(TAG, "initView: btnBack on click")
            changeDeleteMode(false)
            // The dialog is dismissed first; the block then asks the activity to show the template
            // dialog and restores the template selected before toning.
            dismiss()
            runOnMainImd {
                activityViewModel.needShowToningTemplateDialog.emit(true)
                resetToningTemplateAfterToning()
            }
        }

        // 重置
        binding.btnReset.setOnClickListener {
            Log.d(TAG, "initView: btnReset on click")
            changeDeleteMode(false)
            showColorResetDialog()
        }

        // 保存
        ClickUtils.applySingleDebouncing(binding.btnSave, 2000L) {
            Log.d(TAG, "initView: btnSave on click")
            changeDeleteMode(false)
            if (activityViewModel.isAllowAddToningTemplate()) {
                // The name is computed before the coroutine starts, so the success toast shows the
                // same name that was passed to createToningTemplate.
                val templateName = activityViewModel.createToningTemplateName()
                launchOnMain {
                    activityViewModel.createToningTemplate(templateName)
                    val msg = getString(R.string.toast_toning_template_create_success, templateName)
                    ToastUtils.show(msg)
                    dismiss()
                    activityViewModel.needShowToningTemplateDialog.emit(true)
                }
            } else {
                ToastUtils.show(R.string.toast_toning_template_count_limit)
            }
        }

        // 取色
        ClickUtils.applySingleDebouncing(binding.btnColorPick, 2000L) {
            Log.d(TAG, "initView: btnColorPick on click")
            changeDeleteMode(false)
            // The dialog only closes and hands over to the activity's color pick UI when
            // isAllowPickColor passes; otherwise that method has already shown the reason as a
            // toast.
            if (isAllowPickColor()) {
                dismiss()
                activityViewModel.showColorPickUi(true)
            }
        }

        // 色彩列表
        binding.rvColorPlate.apply {
            adapter = toningColorAdapter
            layoutManager = getLinearLayoutManager(requireContext(), true)
            addItemDecoration(mHelper.toningColorListItemDecoration)
        }

        // 色彩调整
        listOf(binding.seekBarHue, binding.seekBarSaturation, binding.seekBarValue).forEach { seekBar ->
            seekBar.seekBarChangeListener = this
        }

        // 刷新色彩调整UI
        refreshToningColorList(true)
        refreshSeekBar()
        refreshResetBtnEnableState()
    }

    override fun initObserver() {
        Log.d(TAG, "initObserver: ")

        // The anonymous wrapper forwards events to this dialog's onDeviceDataChanged, and it is
        // the object that onDestroy unregisters.
        deviceDataObserver = object : DeviceDataObserver {
            override fun onDeviceDataChanged(event: DeviceDataEvent) {
                this@ToningColorDialog.onDeviceDataChanged(event)
            }
        }.also { observer ->
            viewModel.registerDeviceDataObserver(observer)
        }

        // 右侧色彩列表
        viewModel.currentToningColorIndex.observe(viewLifecycleOwner) { position ->
            Log.d(TAG, "initObserver: currentToningColorIndex = $position")
            // A new index redraws the list, moves the seek bars to the newly selected color and
            // re-checks the reset button.
            refreshToningColorList(false)
            refreshSeekBar()
            refreshResetBtnEnableState()
            activityViewModel.let { activity ->
                val currentToning = activity.currentToning
                val colorList = currentToning.toningColorList
                // selectColor takes the color at the new position, or 0L when the position is
                // outside the list, e.g. index 4 in a three-color list; setToningColor then pushes
                // it.
                currentToning.selectColor = colorList.getOrNull(position)?.color ?: 0L
                launchOnMain {
                    activity.setToningColor()
                }
            }
        }

        // 删除模式
        lifecycleScope.launch {
            // Every change of the delete-mode flag, including each changeDeleteMode call, redraws
            // the list without reloading its data.
            viewModel.isDeleteMode.collect { isDeleteMode ->
                Log.d(TAG, "initObserver: isDeleteMode = $isDeleteMode")
                refreshToningColorList(false)
            }
        }

        // 删除色彩
        lifecycleScope.launch {
            viewModel.deleteToningColor.collect { event ->
                Log.d(TAG, "initObserver: deleteToningColor = $event")
                // A deletion changes the list contents, so the adapter reloads the data instead of
                // only redrawing.
                refreshToningColorList(true)
            }
        }

        // 预览状态
        lifecycleScope.launch {
            // When framing preview stops (false, not null), the dialog is cancelled, which runs
            // onCancel and its template restore.
            activityViewModel.isFramePreviewing.collect { isRunning ->
                if (isRunning == false) {
                    cancel()
                }
            }
        }
    }

    override fun initData() {
        Log.d(TAG, "initData: ")
    }

    override fun onDeviceDataChanged(event: DeviceDataEvent) {
        // Only ToningTemplateList changes reach the inherited DeviceDataObserver handling; every
        // other event is dropped.
        when (event.new) {
            is DeviceDataEntity.Toning.ToningTemplateList -> {
                super.onDeviceDataChanged(event)
            }
            else -> {}
        }
    }

    private val currentToningColorList: List<DeviceDataEntity.Toning.ToningColor>
        get() {
            // Read on every access, so the getter follows whichever toning the activity currently
            // holds.
            return activityViewModel.currentToning.toningColorList
        }

    private val currentToningColor: DeviceDataEntity.Toning.ToningColor?
        get() {
            // A null index falls back to 0; an index outside the list yields null, and the seek
            // bar code then skips the color update.
            return currentToningColorList.getOrNull(viewModel.currentToningColorIndex.value ?: 0)
        }

    /**
     * 刷新色彩列表
     */
    internal fun refreshToningColorList(isInit: Boolean) {
        Log.d(TAG, "refreshToningColorList: $isInit")
        toningColorAdapter.let { adapter ->
            if (isInit) adapter.updateData(activityViewModel.currentToning.toningColorList)
            else adapter.refresh()
        }
    }

    /**
     * 刷新重置按钮
     */
    private fun refreshResetBtnEnableState() {
        // Enabled when at least one color differs from its defaults; an empty list gives false.
        binding.btnReset.isEnabled = currentToningColorList.any { !it.isAllDefault() }.also {
            Log.d(TAG, "refreshResetBtnEnableState: $it")
        }
    }

    /**
     * 刷新seekbar的状态
     */
    private fun refreshSeekBar() {
        Log.d(TAG, "refreshSeekBar: ")
        currentToningColor?.let {
            listOf(binding.seekBarHue, binding.seekBarSaturation, binding.seekBarValue).forEach { seekBar ->
                viewModel.refreshSeekBar(seekBar, it)
            }
        }
    }

    override fun onProgressChanged(seekBar: ToningSeekBar, progress: Int, fromUser: Boolean) {
        Log.d(TAG, "onProgressChanged: progress = $progress, fromUser = $fromUser")
        super.onProgressChanged(seekBar, progress, fromUser)
        // Only user drags write into the color and push it; programmatic progress changes fall
        // through with only the log.
        if (fromUser) {
            currentToningColor?.let { value ->
                when (seekBar.id) {
                    // The bar is matched by view id; an unknown id writes nothing but still
                    // refreshes the button and pushes.
                    R.id.seek_bar_hue -> {
                        value.hueCur = progress
                    }

                    R.id.seek_bar_saturation -> {
                        value.saturationCur = progress
                    }

                    R.id.seek_bar_value -> {
                        value.valueCur = progress
                    }
                }
            }
            // Runs even when no color is selected, so the reset state and pushed toning stay in
            // step with the list.
            refreshResetBtnEnableState()
            launchOnMain {
                activityViewModel.setToningColor()
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: ToningSeekBar) {
        super.onStartTrackingTouch(seekBar)
        Log.d(TAG, "onStartTrackingTouch: ${seekBar.id}")
        // 拖动SeekBar时，取消删除模式
        changeDeleteMode(false)
    }

    override fun onStopTrackingTouch(seekBar: ToningSeekBar) {
        super.onStopTrackingTouch(seekBar)
        Log.d(TAG, "onStopTrackingTouch: ${seekBar.id}")
    }

    /**
     * 显示色彩重置对话框
     */
    private fun showColorResetDialog() {
        Log.d(TAG, "showColorResetDialog: ")
        mHelper.showColorResetDialog(requireContext()) {
            // The reset applies to every color in the list, not only the selected one, and runs
            // only from the helper dialog's confirm callback.
            currentToningColorList.forEach { it.reset() }
            refreshSeekBar()
            refreshResetBtnEnableState()
            launchOnMain {
                activityViewModel.setToningColor()
            }
        }
    }

    /**
     * 进入/退出删除模式
     */
    private fun changeDeleteMode(isDelete: Boolean) {
        Log.d(TAG, "changeDeleteMode: $isDelete")
        // Writing the flow value triggers the delete-mode collector in initObserver, which redraws
        // the list.
        viewModel.isDeleteMode.value = isDelete
    }

    /**
     * 取色图标，是否允许点击
     */
    private fun isAllowPickColor(): Boolean {
        (activity as? CameraParamControlActivity)?.let { activity ->
            // 预览未开启
            if (!activity.hasStartFramePreview) {
                ToastUtils.show(R.string.toast_please_open_frame_preview)
                return false
            }
            // 自定义色彩列表
            val limitMaxCount = viewModel.compatManager.getToningColorPickLimitMaxCount()
            val colorList = activityViewModel.currentToning.toningColorList
            // Only custom-type colors count toward the limit, e.g. with a limit of 5, four custom
            // colors allow picking and five show the limit toast with 5.
            val customColorCount = colorList.count { it.colorType.isCustom() }
            when {
                customColorCount < limitMaxCount -> {
                    return true
                }

                else -> {
                    val msg = getString(R.string.toast_toning_color_pick_count_limit, limitMaxCount)
                    ToastUtils.show(msg)
                    return false
                }
            }
        }
        // Reached when the host is not a CameraParamControlActivity, which blocks picking without
        // a toast.
        return false
    }

    /**
     * 调色完成后，重置调色模版UI到调色前状态
     */
    internal suspend fun resetToningTemplateAfterToning() {
        val lastToningTemplateId = activityViewModel.lastToningTemplateId
        // Reselects the template id the activity recorded, so the template UI matches its state
        // before toning.
        viewModel.selectToningTemplate(lastToningTemplateId)
    }

    override fun configWindow(window: Window) {
        super.configWindow(window)
        // A dim amount of 0 leaves the content behind the popup undimmed.
        window.setDimAmount(0f)
    }

    /**
     * 弹窗展示后
     */
    override fun onShow() {
        super.onShow()
        // onShow emits true to the activity view model's dialog-state flow, and onCancel emits
        // false.
        refreshUiByToningState(true)
    }

    /**
     * 弹窗被取消
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Reached through cancel(), from a confirmed back press or outside touch or from preview
        // stopping.
        refreshUiByToningState(false)
        launchOnMain {
            resetToningTemplateAfterToning()
        }
    }

    /**
     * 返回键点击时触发，确认后取消弹窗
     */
    override fun onBackPressed(dialog: Dialog): Boolean {
        // The confirmation runs in a coroutine while true is returned at once, so the base class
        // does not close the dialog itself; cancel happens only after OK.
        launchOnMain {
            if (showCancelConfirmDialog()) {
                cancel()
            }
        }
        // True marks the back press as handled here.
        return true
    }

    /**
     * 点击弹窗外部触发，确认后取消弹窗
     */
    override fun onTouchOutside(dialog: Dialog): Boolean {
        launchOnMain {
            if (showCancelConfirmDialog()) {
                cancel()
            }
        }
        // True marks the outside touch as handled, leaving the close to the confirmed cancel
        // above.
        return true
    }

    /**
     * 弹窗状态，刷新fragment的UI
     */
    private fun refreshUiByToningState(isToning: Boolean) {
        Log.d(TAG, "refreshUiByToningState: $isToning")
        launchOnMain {
            activityViewModel.needRefreshUiByCameraOptionDialogState.emit(isToning)
        }
    }

    /**
     * 显示取消确认对话框
     *
     * @return 是否取消
     */
    private suspend fun showCancelConfirmDialog(): Boolean {
        // The caller suspends until one of the two buttons resumes the continuation with true for
        // OK or false for Cancel.
        return suspendCancellableCoroutine { continuation ->
            val dialog = BaseDialog(requireContext())
            dialog.setTitle(CommonR.string.hint)
            dialog.setMessage(R.string.dialog_toning_color_cancel_message)
            dialog.setPositiveButton(CommonR.string.ok) {
                dialog.dismiss()
                continuation.resume(true) // 点击确定，返回true
            }
            dialog.setNegativeButton(CommonR.string.cancel) {
                dialog.dismiss()
                continuation.resume(false) // 点击取消，返回false
            }
            dialog.show()
        }.also { result ->
            Log.d(TAG, "showCancelConfirmDialog: $result")
        }
    }

    override fun configDialog(dialog: Dialog) {
    }

    private val toningColorAdapter by lazy {
        // The view models are passed as lambdas, so the adapter reads them when it needs them
        // rather than at construction.
        ToningColorAdapter(this, { activityViewModel }, { viewModel })
    }

    override fun onDestroy() {
        // Removes the observer registered in initObserver before the fragment is torn down.
        deviceDataObserver?.let { viewModel.unregisterDeviceDataObserver(it) }
        super.onDestroy()
    }
}
