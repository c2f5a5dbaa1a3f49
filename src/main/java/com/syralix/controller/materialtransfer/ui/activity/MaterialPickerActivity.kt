/*
 * Lets the user browse local images and videos album by album in a four-column grid that loads one
 * page at a time. Selected items collect in a horizontal strip, and the import button sends them
 * to the device one after another through the view model. Album data flows from the loader into
 * the view model's LiveData, and observers push it into the adapters. Album rows talk back over
 * EventBus. An import runs startCheckPermission, sendFile, doSendFile, SendFileCoroutine,
 * executeSendFile and then updateItemView, which share the result lists, the button's progress and
 * max, and each MaterialBean's transfer status.
 */
package com.syralix.controller.materialtransfer.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.telbetia.comm.wlan.ITransFileListener
import com.telbetia.comm.wlan.ITransVideoListener
import com.telbetia.comm.wlan.data.FileTransResult
import com.telbetia.comm.wlan.data.TransCode
import com.syralix.cleanadapter.CleanAdapter
import com.syralix.common.base.BaseActivity
import com.syralix.common.report.HAnalyticsReportUtils
import com.syralix.common.report.ReportConstant
import com.syralix.common.utils.AnimUtils
import com.syralix.common.utils.SPUtils
import com.syralix.common.utils.ToastUtils
import com.syralix.common.utils.getVisibilityByBoolean
import com.syralix.controller.materialtransfer.MaterialTransferManager
import com.syralix.controller.materialtransfer.R
import com.syralix.controller.materialtransfer.config.MediaSelectorConfig
import com.syralix.controller.materialtransfer.data.bean.AlbumBean
import com.syralix.controller.materialtransfer.data.bean.MaterialBean
import com.syralix.controller.materialtransfer.data.enums.FileTransferStatus
import com.syralix.controller.materialtransfer.data.enums.MaterialType
import com.syralix.controller.materialtransfer.databinding.ActivityMaterialPickerBinding
import com.syralix.controller.materialtransfer.databinding.DialogAlbumPickerBinding
import com.syralix.controller.materialtransfer.event.MaterialTransferEvent
import com.syralix.controller.materialtransfer.helper.ActivityCompatHelper
import com.syralix.controller.materialtransfer.loader.IBridgeMediaLoader
import com.syralix.controller.materialtransfer.loader.LocalMediaPageLoader
import com.syralix.controller.materialtransfer.manager.FileManager
import com.syralix.controller.materialtransfer.ui.adapter.AlbumHolder
import com.syralix.controller.materialtransfer.ui.adapter.GalleryAdapter
import com.syralix.controller.materialtransfer.ui.adapter.MaterialAdapter
import com.syralix.controller.materialtransfer.viewmodel.MaterialPickerViewModel
import com.syralix.controller.materialtransfer.widget.OnRecyclerViewPreloadMoreListener
import com.syralix.controller.materialtransfer.widget.OnRecyclerViewScrollListener
import com.syralix.controller.materialtransfer.widget.OnRecyclerViewScrollStateListener
import com.syralix.dialog.ui.BottomPopupDialog
import com.syralix.hdp.data.db.DeviceDataEvent
import com.syralix.hdp.data.db.DeviceDataObserver
import com.syralix.hdp.data.entity.DeviceDataEntity
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Module：素材选取界面
 */
@Route(path = "/MaterialTransfer/MaterialPickerActivity")
class MaterialPickerActivity : BaseActivity<ActivityMaterialPickerBinding>(
    ActivityMaterialPickerBinding::inflate
), OnRecyclerViewPreloadMoreListener, DeviceDataObserver {
    /**
     * MATERIAL_TYPE_FLAG is the intent extra key read in onCreate.
     * NO_CHECK_NOTIFICATION_PERMISSION is the preference key that, once true, makes
     * startCheckPermission skip the notification permission step.
     */
    companion object {
        private const val TAG = "MaterialPickerActivity"
        const val MATERIAL_TYPE_FLAG = "${TAG}.MATERIAL_TYPE_FLAG"
        private const val NO_CHECK_NOTIFICATION_PERMISSION =
            "no_check_notification_permission"
    }

    /**
     * Holds the album list, the selected album and the selected materials as LiveData. It also
     * handles device observer registration and the actual file sends.
     */
    private val viewModel: MaterialPickerViewModel by viewModels()
    /**
     * Built only on first use. The dialog lists albums through albumAdapter. Its show and dismiss
     * listeners turn the arrow 180 degrees in opposite directions and dim the grid to 0.4 alpha
     * while it is open, then restore it to 1.0.
     */
    private val albumPickerDialog: BottomPopupDialog<DialogAlbumPickerBinding> by lazy {
        BottomPopupDialog(
            this,
            DialogAlbumPickerBinding::inflate
        ) { dialogBinding, _ ->
            dialogBinding.rvAlbum.apply {
                layoutManager = LinearLayoutManager(this@MaterialPickerActivity)
                adapter = albumAdapter
            }
        }.apply {
            setOnShowListener {
                Log.d(this@MaterialPickerActivity.TAG, "albumPickerDialog: onShowListener")
                AnimUtils.centerRotateBy(this@MaterialPickerActivity.binding.ivRotateArrow, 180F, 1)
                this@MaterialPickerActivity.binding.rvGallery.alpha = 0.4F
            }
            setOnDismissListener {
                Log.d(this@MaterialPickerActivity.TAG, "albumPickerDialog: onDismissListener")
                AnimUtils.centerRotateBy(this@MaterialPickerActivity.binding.ivRotateArrow, 180F, -1)
                this@MaterialPickerActivity.binding.rvGallery.alpha = 1.0F
            }
        }
    }
    /**
     * Created in initData. Until then, every load call reaches it through a safe call and does
     * nothing.
     */
    private var mediaLoader: IBridgeMediaLoader? = null
    private var galleryAdapter: GalleryAdapter? = null
    /**
     * Both adapters are null until initView builds them, so callers use safe calls.
     */
    internal var materialAdapter: MaterialAdapter? = null
    internal var albumAdapter: CleanAdapter? = null
    /**
     * One-based page index of the selected album. It is reset to 1 by loadFirstPageMediaData and
     * raised by one for each load-more request.
     */
    private var materialPage = 1
    /**
     * Save folder from FileManager, set in onCreate and deleted in onDestroy.
     */
    internal lateinit var folder: File
    /**
     * Material type from the intent, 0 when absent. It is compared with MaterialType.STICKER.flag
     * and CUTOUT.flag to pick the analytics event and the GIF setting, and it is passed on when
     * building the request after an import.
     */
    private var flag: Int = 0
    /**
     * Cleared at the start of every import and filled by updateItemView. Its size goes into the
     * notification, and the whole list goes into the final transfer request.
     */
    private val transSuccessResultList = mutableListOf<FileTransResult>()

    /**
     * The EventBus subscription, flag and folder are all set before super.onCreate, so they
     * already hold their values while the base class's creation runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        flag = intent.getIntExtra(MATERIAL_TYPE_FLAG, 0)
        folder = FileManager.getSaveFolder(this)
        super.onCreate(savedInstanceState)
    }

    /**
     * Builds the three adapters, wires the top menu, album selector and import button, and
     * configures both recycler views.
     */
    override fun initView() {
        Log.d(TAG, "initView: ")
        galleryAdapter = GalleryAdapter().apply {
            bindVideModel(viewModel)
            // After a grid item is selected, the strip gets the current selection and scrolls to
            // its last entry (index size - 1), and the panel is asked to show. showMaterialDialog
            // only shows it when the selection is not empty.
            onSelected = {
                viewModel.selectedMaterialList.value?.let {
                    materialAdapter?.setData(it)
                    materialAdapter?.notifyDataSetChanged()
                    binding.rvMaterial.layoutManager?.scrollToPosition(it.size - 1)
                    showMaterialDialog(true)
                }
            }
            // After a grid item is deselected, the strip is refreshed. The panel hides only once
            // the selection is empty.
            onUnSelected = {
                viewModel.selectedMaterialList.value?.let {
                    materialAdapter?.setData(it)
                    materialAdapter?.notifyDataSetChanged()
                    showMaterialDialog(false)
                }
            }
        }
        albumAdapter = CleanAdapter(this).registerHolders(
            AlbumHolder::class.java
        )
        materialAdapter = MaterialAdapter().apply {
            bindViewModel(this@MaterialPickerActivity.viewModel)
            // Receives grid positions and redraws each one, so the grid's selection marks follow
            // removals in the strip. sendFile also calls this with the positions of everything it
            // clears after a fully successful import.
            onUnSelected = {
                it.forEach {
                    Log.d(TAG, "initView: materialAdapter onUnSelected: $it")
                    galleryAdapter?.notifyItemChanged(it)
                }
                showMaterialDialog(false)
            }
        }
        binding.ivBack.setOnClickListener {
            Log.d(TAG, "initView: ivBack onClick")
            finish()
        }
        binding.clAlbum.setOnClickListener {
            Log.d(TAG, "initView: clAlbum onClick")
            this.changeTopMenuUi(it)
        }
        binding.clCloud.setOnClickListener {
            Log.d(TAG, "initView: clCloud onClick")
            this.changeTopMenuUi(it)
        }
        binding.clCurrentAlbum.setOnClickListener {
            Log.d(TAG, "initView: clCurrentAlbum onClick")
            this.showAlbumDialog(true)
        }
        binding.rvGallery.apply {
            // With the item animator removed, notifyItemChanged redraws an item without a change
            // animation. This matters because items are redrawn on every progress update.
            itemAnimator = null
            adapter = galleryAdapter
            // Four columns. Because the activity is registered as the preload listener,
            // onRecyclerViewPreloadMore leads to loadMoreMediaData.
            layoutManager = GridLayoutManager(this@MaterialPickerActivity, 4)
            setReachBottomRow(5)
            setOnRecyclerViewPreloadListener(this@MaterialPickerActivity)
            setOnRecyclerViewScrollStateListener(object : OnRecyclerViewScrollStateListener {
                // Glide image requests are paused while the grid scrolls fast and resumed when it
                // slows. Both calls are guarded by ActivityCompatHelper.assertValidRequest on this
                // activity.
                override fun onScrollFast() {
                    if (ActivityCompatHelper.assertValidRequest(this@MaterialPickerActivity)) {
                        Glide.with(context).pauseRequests()
                    }
                }

                override fun onScrollSlow() {
                    if (ActivityCompatHelper.assertValidRequest(this@MaterialPickerActivity)) {
                        Glide.with(context).resumeRequests()
                    }
                }
            })
            setOnRecyclerViewScrollListener(object : OnRecyclerViewScrollListener {
                override fun onScrolled(dx: Int, dy: Int) {
                }

                override fun onScrollStateChanged(state: Int) {
                }
            })
        }
        binding.rvMaterial.apply {
            itemAnimator = null
            adapter = materialAdapter
            layoutManager = LinearLayoutManager(this@MaterialPickerActivity).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            // Adds a 4dp gap on the right of every strip item.
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    outRect.right = SizeUtils.dp2px(4F)
                }
            })
        }
        // Reports an analytics event only for the sticker and cutout types; other flags report
        // nothing. The permission check then starts the import.
        binding.btnMaterialImport.setOnClickListener {
            when (flag) {
                MaterialType.STICKER.flag -> HAnalyticsReportUtils.report(ReportConstant.IMPORT_STICKER)
                MaterialType.CUTOUT.flag -> HAnalyticsReportUtils.report(ReportConstant.IMPORT_CUTOUT)
            }
            startCheckPermission()
        }
    }

    /**
     * The global MediaSelectorConfig.IS_GIF is set to true for stickers and false for cutouts. For
     * any other flag it keeps its previous value. The loader must exist before loadAllAlbumData
     * runs.
     */
    override fun initData() {
        Log.d(TAG, "initData: ")
        mediaLoader = LocalMediaPageLoader(this)
        when (flag) {
            MaterialType.STICKER.flag -> MediaSelectorConfig.IS_GIF = true
            MaterialType.CUTOUT.flag -> MediaSelectorConfig.IS_GIF = false
        }
        loadAllAlbumData()
    }

    /**
     * Registers this activity for device data events, and connects album list changes to the album
     * dialog and selected-album changes to the title and the grid.
     */
    override fun initObserver() {
        Log.d(TAG, "initObserver: ")
        viewModel.registerDeviceDataObserver(this)
        viewModel.albumList.observe(this) {
            it.forEach {
                Log.d(TAG, "albumList: $it")
            }
            albumAdapter?.setData(it)
        }
        viewModel.selectedAlbum.observe(this) {
            Log.d(TAG, "currentAlbum: $it")
            binding.tvCurrentAlbum.text = it.name
            galleryAdapter?.updateData(it.materialList)
            binding.rvGallery.apply {
                // Calls onScrolled(0, 0) on the grid directly after new data is set, then scrolls
                // smoothly back to the first item.
                onScrolled(0, 0)
                smoothScrollToPosition(0)
            }
        }
        viewModel.selectedMaterialList.observe(this) {
            Log.d(TAG, "selectedMaterialList: $it")
        }
    }

    /**
     * Only disconnect events are acted on, and they are first passed to the interface's default
     * handler. During an import, the notification is then updated with the button's max given as
     * both progress and total, along with the success count.
     */
    override fun onDeviceDataChanged(event: DeviceDataEvent) {
        if (event.new is DeviceDataEntity.Connect.DeviceDisconnectResult) {
            super<DeviceDataObserver>.onDeviceDataChanged(event)
            if (isImporting()) {
                FileManager.updateNotification(
                    binding.btnMaterialImport.max,
                    binding.btnMaterialImport.max,
                    transSuccessResultList.size
                )
            }
        }
    }

    /**
     * Delivered on the main thread. A click on an album row closes the dialog. An album change
     * turns load-more back on and loads the first page of the new bucket id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MaterialTransferEvent) {
        when (event) {
            is MaterialTransferEvent.AlbumListOnClick -> {
                showAlbumDialog(false)
            }

            is MaterialTransferEvent.AlbumListOnChange -> {
                binding.rvGallery.setEnableLoadMore(true)
                loadFirstPageMediaData(event.data)
            }
        }
    }

    /**
     * 加载全部相册数据
     */
    private fun loadAllAlbumData() {
        Log.d(TAG, "loadAllAlbumData: ")
        // When the page strategy is on, the first page of the master album (id -1) starts loading
        // first. The full album list then loads in its own coroutine.
        preloadPageFirstData()
        lifecycleScope.launch {
            val albumList = mediaLoader?.loadAllAlbum()
            Log.d(TAG, "loadAllAlbumData: $albumList")
            albumList?.also {
                // The album list is posted to the view model, and load-more is turned on only
                // under the page strategy.
                viewModel.albumList.postValue(it)
                if (MediaSelectorConfig.IS_PAGE_STRATEGY) {
                    binding.rvGallery.setEnableLoadMore(true)
                }
            }
        }
    }

    /**
     * 分页模式判断、加载并刷新第一页数据
     */
    private fun preloadPageFirstData(): Boolean {
        var isLoad = false
        if (MediaSelectorConfig.IS_PAGE_STRATEGY) {
            loadFirstPageMediaData(
                AlbumBean(
                    -1,
                    MediaSelectorConfig.MASTER_ALBUM_NAME,
                    mutableListOf(),
                    true
                ).id
            )
            isLoad = true
        }
        Log.d(TAG, "preloadPageFirstData: $isLoad")
        return isLoad
    }

    /**
     * 加载第一页相册下的素材数据
     */
    private fun loadFirstPageMediaData(firstBucketId: Long) {
        Log.d(TAG, "loadFirstPageMediaData: $firstBucketId")
        materialPage = 1
        lifecycleScope.launch {
            val album = this@MaterialPickerActivity.mediaLoader?.loadPageMediaData(
                firstBucketId,
                materialPage,
                materialPage * MediaSelectorConfig.MAX_PAGE_SIZE
            )
            Log.d(TAG, "loadFirstPageMediaData: $album")
            album?.also {
                binding.rvGallery.setEnableLoadMore(it.isHasMore)
                // An empty first page with more data available is made the selected album and
                // then goes on to the next page.
                if (binding.rvGallery.isEnabledLoadMore && it.materialList.size == 0) {
                    // Set synchronously rather than posted, because onRecyclerViewPreloadMore
                    // reads selectedAlbum.value for the bucket id straight away. A post would
                    // leave the previous album's id in place.
                    viewModel.selectedAlbum.value = it
                    onRecyclerViewPreloadMore()
                } else {
                    // In the normal case the album is posted. The selectedAlbum observer then
                    // updates the title and the grid, and scrolls to the top.
                    viewModel.selectedAlbum.postValue(it)
                }
            }
        }
    }

    /**
     * 加载相册下更多素材数据(分页加载)
     */
    private fun loadMoreMediaData() {
        // The page number rises before the bucket id is checked, so it rises even when no album is
        // selected. For example, after the first page, the next call asks for page 2 with
        // MAX_PAGE_SIZE items.
        materialPage++
        val bucketId = viewModel.selectedAlbum.value?.id
        Log.d(TAG, "loadMoreMediaData: $bucketId")
        lifecycleScope.launch {
            if (bucketId == null) return@launch
            mediaLoader?.loadPageMediaData(bucketId, materialPage, MediaSelectorConfig.MAX_PAGE_SIZE)?.also { album ->
                binding.rvGallery.setEnableLoadMore(album.isHasMore)
                viewModel.selectedAlbum.value?.materialList?.let {
                    // The current album's list gains this page, and the adapter gets a copy of
                    // it. selectedAlbum is not reposted.
                    it.addAll(album.materialList)
                    galleryAdapter?.updateData(it.toList())
                }
            }
        }
    }

    /**
     * Called by the grid's preload listener, and also by loadFirstPageMediaData when a first page
     * comes back empty while more data is available.
     */
    override fun onRecyclerViewPreloadMore() {
        Log.d(TAG, "onRecyclerViewPreloadMore: ")
        loadMoreMediaData()
    }

    /**
     * 切换顶部菜单UI(专辑、云盘)
     */
    private fun changeTopMenuUi(v: View) {
        // The tapped tab gets the main color and the other tab gets the sub color. The cloud
        // underline shows only for the cloud tab, and the current-album selector only for the
        // album tab.
        Log.d(TAG, "changeTopMenuUi: $v")
        val mainColor = resources.getColor(com.syralix.common.R.color.main_color)
        val subColor = resources.getColor(com.syralix.common.R.color.sub_color)
        binding.tvAlbum.setTextColor(if (v == binding.clAlbum) mainColor else subColor)
        binding.tvCloud.setTextColor(if (v == binding.clCloud) mainColor else subColor)
        binding.lineCloud.visibility = (v == binding.clCloud).getVisibilityByBoolean()
        binding.clCurrentAlbum.visibility = (v == binding.clAlbum).getVisibilityByBoolean()
    }

    /**
     *  显示/隐藏 相册选择框
     */
    private fun showAlbumDialog(show: Boolean) {
        // Checks isShowing first, so asking to show a dialog that is already open, or to dismiss a
        // closed one, does nothing.
        Log.d(TAG, "showAlbumDialog: show = $show, showing = ${albumPickerDialog.isShowing}")
        if (show && !albumPickerDialog.isShowing) {
            albumPickerDialog.show()
        } else if (!show && albumPickerDialog.isShowing) {
            albumPickerDialog.dismiss()
        }
    }

    /**
     *  显示/隐藏 已选素材列表
     */
    private fun showMaterialDialog(show: Boolean) {
        Log.d(TAG, "showMaterialDialog: show = $show")
        // Shows the panel only when it is currently gone and at least one material is selected. It
        // then gives the grid a bottom padding of two gallery item sizes plus 4dp.
        if (show && binding.dialogMaterial.visibility == View.GONE && (viewModel.selectedMaterialList.value?.size
                ?: 0) > 0
        ) {
            binding.dialogMaterial.visibility = View.VISIBLE
            // Setting a click listener, even an empty one, makes the panel consume taps so they do
            // not reach the grid beneath it.
            binding.dialogMaterial.setOnClickListener {}
            binding.rvGallery.setPadding(
                0,
                0,
                0,
                MediaSelectorConfig.GALLERY_ITEM_SIZE * 2 + SizeUtils.dp2px(4F)
            )
            return
        }
        // Hides the panel only when it is visible and the selection size is exactly 0. A null
        // selection list leaves it visible.
        if (!show && binding.dialogMaterial.visibility == View.VISIBLE && viewModel.selectedMaterialList.value?.size == 0) {
            binding.dialogMaterial.visibility = View.GONE
            binding.dialogMaterial.setOnClickListener {}
            binding.rvGallery.setPadding(0, 0, 0, 0)
        }
    }

    /**
     * 发送文件前的权限检查：通知权限
     */
    private fun startCheckPermission() {
        // Once the preference is true, files are sent without any permission step.
        Log.d(TAG, "startCheckPermission: ${SPUtils.getHollySP().getBoolean(NO_CHECK_NOTIFICATION_PERMISSION)}")
        if (SPUtils.getHollySP().getBoolean(NO_CHECK_NOTIFICATION_PERMISSION)) {
            this@MaterialPickerActivity.sendFile()
            return
        }
        // If the permission is already granted, the preference is stored and the send starts.
        if (MaterialTransferManager.checkPermission(
                this@MaterialPickerActivity,
                mutableListOf("android.permission.POST_NOTIFICATIONS")
            )
        ) {
            SPUtils.getHollySP().put(NO_CHECK_NOTIFICATION_PERMISSION, true)
            this@MaterialPickerActivity.sendFile()
            return
        }
        XXPermissions.with(this@MaterialPickerActivity)
            .permission(mutableListOf("android.permission.POST_NOTIFICATIONS"))
            .request(object : OnPermissionCallback {
                // Files are sent only when every requested permission is granted.
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    if (allGranted) {
                        Log.d(TAG, "startCheckPermission: onGranted")
                        SPUtils.getHollySP().put(NO_CHECK_NOTIFICATION_PERMISSION, true)
                        this@MaterialPickerActivity.sendFile()
                    }
                }

                // A denial also stores the preference and sends. After the user's first answer,
                // the check never runs again.
                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    Log.d(TAG, "startCheckPermission: onDenied")
                    SPUtils.getHollySP().put(NO_CHECK_NOTIFICATION_PERMISSION, true)
                    this@MaterialPickerActivity.sendFile()
                }
            })
    }

    /**
     * 发送文件入口方法
     */
    private fun sendFile() {
        // The button is disabled and its progress and max are reset to 0. The overlay is shown
        // with a click listener so it consumes taps during the import.
        binding.btnMaterialImport.apply {
            isEnabled = false
            progress = 0
            max = 0
        }
        binding.tvMaterialImport.text = getString(R.string.material_importing)
        binding.viewOverlay.apply {
            visibility = View.VISIBLE
            setOnClickListener {}
        }
        transSuccessResultList.clear()
        val transFailResultList = mutableListOf<FileTransResult>()
        val isOutOfStorageSpace = AtomicBoolean()
        viewModel.selectedMaterialList.value?.also {
            // Every selected item is locked against removal. Items not yet SUCCESS are reset to
            // IDLE and counted into max. For example, with five selected and two already sent, max
            // becomes 3 and only those three are sent.
            it.forEach { material ->
                material.cancelable = false
                if (material.transferStatus != FileTransferStatus.SUCCESS) {
                    material.transferStatus = FileTransferStatus.IDLE
                    binding.btnMaterialImport.max++
                }
            }
            materialAdapter?.notifyDataSetChanged()
            // The notification is set up with the same total that the button uses.
            FileManager.initNotification(this@MaterialPickerActivity, binding.btnMaterialImport.max)
            lifecycleScope.launch {
                // Suspends until every IDLE item has been sent, then restores the overlay, the
                // button and the label, and unlocks the items.
                doSendFile(
                    transSuccessResultList,
                    transFailResultList,
                    isOutOfStorageSpace
                )
                binding.viewOverlay.visibility = View.GONE
                binding.btnMaterialImport.isEnabled = true
                binding.tvMaterialImport.text = getString(R.string.import_material)
                it.forEach { material ->
                    material.cancelable = true
                }
                materialAdapter?.notifyDataSetChanged()
                if (transFailResultList.isEmpty()) {
                    ToastUtils.show(R.string.toast_import_success)
                    // After a fully successful import, the position of each selected material
                    // within the current album's list is found with indexOf. Materials not in that
                    // list are skipped. The selection is then cleared, and the positions go to
                    // onUnSelected so the grid redraws and the panel hides.
                    val selectedIndexList = arrayListOf<Int>()
                    it.forEach { material ->
                        viewModel.selectedAlbum.value?.materialList?.let {
                            val index = it.indexOf(material)
                            if (index >= 0) {
                                selectedIndexList.add(index)
                            }
                        }
                    }
                    it.clear()
                    materialAdapter?.updateData(it)
                    materialAdapter?.onUnSelected?.invoke(selectedIndexList)
                } else {
                    // On any failure, a toast shows the failure count. If any result reported no
                    // space, the storage message is used instead.
                    if (isOutOfStorageSpace.get()) {
                        ToastUtils.show(
                            getString(
                                R.string.toast_storage_space,
                                transFailResultList.size
                            )
                        )
                    } else {
                        ToastUtils.show(
                            getString(
                                R.string.toast_import_fail,
                                transFailResultList.size
                            )
                        )
                    }
                }
                // The request is built from the successful results and sent whether or not some
                // transfers failed.
                val transFileRequest = MaterialTransferManager.getTransFileRequest(transSuccessResultList, flag)
                viewModel.sendData(transFileRequest)
            }
        }
    }

    /**
     * 执行发送文件核心方法(协程实现)
     *
     * @param transSuccessResultList    传输成功列表
     * @param transFailResultList       传输失败列表
     * @param isOutOfStorageSpace       磁盘空间是否耗尽
     */
    private suspend fun doSendFile(
        transSuccessResultList: MutableList<FileTransResult>,
        transFailResultList: MutableList<FileTransResult>,
        isOutOfStorageSpace: AtomicBoolean
    ) {
        // Runs on the main thread and walks the selection in order, handling only IDLE items, so
        // items already sent are skipped. Each item is marked PROGRESSING and redrawn.
        // SendFileCoroutine is then run on the Default dispatcher and awaited, so files are sent
        // one at a time.
        withContext(Dispatchers.Main.immediate) {
            Log.d(TAG, "doSendFile: ")
            viewModel.selectedMaterialList.value?.withIndex()?.forEach { (index, material) ->
                Log.d(TAG, "doSendFile: material = $material")
                if (material.transferStatus == FileTransferStatus.IDLE) {
                    material.transferStatus = FileTransferStatus.PROGRESSING
                    materialAdapter?.notifyItemChanged(index)
                    withContext(Dispatchers.Default) {
                        SendFileCoroutine(this@MaterialPickerActivity, material, index, transSuccessResultList, transFailResultList, isOutOfStorageSpace)()
                    }
                }
            }
        }
    }

    /**
     * 执行发送文件具体方法
     *
     * @param material                  素材
     * @param file                      待发送的File或Uri
     * @param transSuccessResultList    传输成功列表
     * @param transFailResultList       传输失败列表
     * @param isOutOfStorageSpace       磁盘空间是否耗尽
     */
    internal suspend fun executeSendFile(
        index: Int,
        material: MaterialBean,
        file: Any?,
        transSuccessResultList: MutableList<FileTransResult>,
        transFailResultList: MutableList<FileTransResult>,
        isOutOfStorageSpace: AtomicBoolean
    ) {
        // Anything that is not a Uri is cast to File and sent with the video listener. A Uri is
        // sent with the file listener. Both listeners switch to the UI thread and scale progress
        // by 1/100, so 45 becomes 0.45 before the item is redrawn.
        withContext(Dispatchers.IO) {
            Log.d(TAG, "executeSendFile: material = $material")
            val fileTransResult = if (file !is Uri) {
                viewModel.sendFile(
                    file as File,
                    object : ITransVideoListener {
                        override fun onVideoProgressChanged(file: File, progress: Int) {
                            runOnUiThread {
                                material.transferProgress = progress / 100f
                                materialAdapter?.notifyItemChanged(index)
                            }
                        }
                    }
                )
            } else {
                viewModel.sendFile(
                    file,
                    object : ITransFileListener {
                        override fun onProgressChanged(uri: Uri, progress: Int) {
                            runOnUiThread {
                                material.transferProgress = progress / 100f
                                materialAdapter?.notifyItemChanged(index)
                            }
                        }
                    }
                )
            }
            // The result is applied on the main thread, where the strip, the button and the result
            // lists are updated.
            withContext(Dispatchers.Main.immediate) {
                this@MaterialPickerActivity.updateItemView(
                    index,
                    material,
                    fileTransResult,
                    transSuccessResultList,
                    transFailResultList,
                    isOutOfStorageSpace
                )
            }
        }
    }

    /**
     * 更新ItemView进度数据
     */
    internal fun updateItemView(
        index: Int,
        material: MaterialBean,
        result: FileTransResult,
        transSuccessResultList: MutableList<FileTransResult>,
        transFailResultList: MutableList<FileTransResult>,
        isOutOfStorageSpace: AtomicBoolean
    ) {
        Log.d(TAG, "updateItemView: material = $material")
        // A SUCCESS result goes to the success list. Any other code marks the item as FAIL, adds
        // it to the failure list, and sets the out-of-space flag when the code is ERROR_NO_SPACE.
        when (result.code) {
            TransCode.SUCCESS -> {
                transSuccessResultList.add(result)
                material.transferStatus = FileTransferStatus.SUCCESS
            }
            else -> {
                material.transferStatus = FileTransferStatus.FAIL
                transFailResultList.add(result)
                if (result.code == TransCode.ERROR_NO_SPACE) {
                    isOutOfStorageSpace.set(true)
                }
            }
        }
        material.transferProgress = 0F
        materialAdapter?.notifyItemChanged(index)
        // Scrolls the strip to the next item unless this was the last one. For example, with three
        // items and index 2, index + 1 equals itemCount (3), so no scroll happens.
        if (index + 1 != materialAdapter?.itemCount) {
            binding.rvMaterial.layoutManager?.scrollToPosition(index + 1)
        }
        // One step of button progress per finished file. The notification is updated only while a
        // current device exists and reports itself connected.
        binding.btnMaterialImport.progress++
        viewModel.currentHollyDevice?.also {
            if (it.isConnect) {
                FileManager.updateNotification(
                    binding.btnMaterialImport.progress,
                    binding.btnMaterialImport.max,
                    transSuccessResultList.size
                )
            }
        }
    }

    /**
     * 是否正在导入素材
     */
    private fun isImporting(): Boolean {
        // The overlay stays visible from the start of sendFile until the import finishes, so its
        // visibility serves as the importing flag.
        return binding.viewOverlay.visibility == View.VISIBLE
    }

    override fun onBackPressed() {
        Log.d(TAG, "onBackPressed: ")
        // Back is ignored while the import label shows the importing text.
        if (binding.tvMaterialImport.text != getString(R.string.material_importing)) {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Removes the device observer and the EventBus subscription, cancels any transcode in
        // FileManager, and deletes the save folder created in onCreate.
        super.onDestroy()
        Log.d(TAG, "onDestroy: ")
        viewModel.unregisterDeviceDataObserver(this)
        EventBus.getDefault().unregister(this)
        FileManager.cancelTranscode()
        FileManager.deleteFolder(folder)
    }
}
