/*
 * Hosts the main screen: a ViewPager2 with three pages (device, tutorial, app settings) and a
 * bottom strip of icon tabs kept in step with it. Bluetooth on/off and bond broadcasts, network
 * changes and permission grants are passed to every page that implements IBluetoothListener or
 * IWifiStatusListener. EventBus messages start either a QR scan, whose text is posted back on
 * EventBus, or a permission request. The starting tab comes from an intent extra read in onCreate
 * before the pager is built, and a later intent can switch tabs. onDestroy removes the receivers,
 * listeners and subscriptions and tears down the shared services.
 */
package com.syralix.controller

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.activity.result.ActivityResultLauncher
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.NetworkUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.syralix.common.ChildFragment
import com.syralix.common.HollyActivity
import com.syralix.common.thread.ThreadPoolManager
import com.syralix.controller.databinding.ActivityMainBinding
import com.syralix.controller.databinding.TabItemBinding
import com.syralix.controller.viewmodel.MainViewModel
import com.syralix.device.ui.fragment.DeviceFragment
import com.syralix.devices.event.MessageEvent
import com.syralix.devices.listener.IBluetoothListener
import com.syralix.devices.listener.IWifiStatusListener
import com.syralix.dialog.ui.CustomPopupDialog
import com.syralix.hdp.core.connect.service.DeviceForegroundService
import com.syralix.hdp.data.db.DeviceDataEvent
import com.syralix.hdp.data.db.DeviceDataObserver
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hlog.HLog
import com.syralix.momalamp.MomaLampInit
import com.syralix.protocol.option.IDeviceOptionService
import com.syralix.qcs.QrCodeScannerActivity
import com.syralix.sdkproxy.onlinecs.OnlineCustomServiceProxyManager
import com.syralix.setting.app.AppSettingFragment
import com.syralix.stat.StatHelper
import com.syralix.tutorial.TutorialFragment
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanIntentResult
import com.journeyapps.barcodescanner.ScanOptions
import com.kongzue.dialogx.dialogs.MessageDialog
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint(HollyActivity::class)
class MainActivity : Hilt_MainActivity(), DeviceDataObserver {

    /**
     * This service is torn down in onDestroy, so its lifetime is tied to this activity.
     */
    @Inject
    lateinit var deviceOptionService: IDeviceOptionService

    companion object {
        private const val TAG = "MainActivity"
        /**
         * The preferences file and key record whether a permission request was once denied
         * permanently; only isPermissionNever and setPermissionNever use them.
         */
        private const val SP_FILE_PERMISSION = "sp_file_permission"
        private const val KEY_PERMISSION = "never"

        /**
         * 设置当前选中tab
         */
        @JvmStatic
        fun go(context: Context?, index: Int) {
            // A null context is ignored. The index is not checked here:
            // getCurrentTabIndexFromIntent clamps it, so go(ctx, 2) opens the settings page and
            // go(ctx, 7) opens page 0.
            if (context == null) {
                return
            }
            val intent: Intent = Intent(context, MainActivity::class.java)
            // This extra key must match the one read in getCurrentTabIndexFromIntent.
            intent.putExtra("key_activity_main_activity_tab_index", index)
            context.startActivity(intent)
        }
    }

    /**
     * Assigned in onCreate; onNewIntent, the pager callbacks and onDestroy all use it, so they
     * depend on onCreate having run first.
     */
    private lateinit var binding: ActivityMainBinding

    // 添加pager2相关数据
    private val pageFragmentList: MutableList<ChildFragment> = arrayListOf(
        DeviceFragment(),
        TutorialFragment(),
        AppSettingFragment()
    )
    /**
     * Set by initViewPage so the navigator, adapter and callback are attached only once.
     */
    private var isInitViewPage: Boolean = false
    /**
     * Entry i is the icon for page i of pageFragmentList. The navigator takes its tab count from
     * this list and the adapter from the fragment list, so both must stay the same length.
     */
    private val tabImageList: List<Int> = arrayListOf(
        R.drawable.tab_device_bg,
        R.drawable.tab_turorial_bg,
        R.drawable.tab_setting_bg
    )
    private val mainScope = CoroutineScope(Dispatchers.Main)
    /**
     * Created in initData and unregistered in onDestroy.
     */
    private lateinit var bluetoothObserver: BroadcastReceiver

    private val viewModel: MainViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        HLog.w(TAG, "onCreate app version:1.9.4_25101420_r")
        // Read before the layout is built so initViewPage can open on this tab; the call also
        // stores the value in currentTabIndex.
        currentTabIndex = getCurrentTabIndexFromIntent(intent)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        super.onCreate(savedInstanceState)
        // The thread pool prepared here is shut down in onDestroy.
        ThreadPoolManager.getInstance().perpare()
        // Registration lets onMessageEvent receive events; it is undone in onDestroy.
        EventBus.getDefault().register(this)
        // 埋点
        StatHelper.init(this)
        OnlineCustomServiceProxyManager.init()
        // Makes onDeviceDataChanged receive device data events until onDestroy unregisters it.
        viewModel.registerDeviceDataObserver(this)
    }

    override fun initView() {}

    override fun initData() {
        // 注册蓝牙状态监听
        bluetoothObserver = object : BroadcastReceiver() {
            // Turns Bluetooth system broadcasts into enableChange and bondedChange calls on each
            // page that implements IBluetoothListener.
            override fun onReceive(context: Context?, intent: Intent?) {
                val action = intent?.action
                when (action) {
                    BluetoothAdapter.ACTION_STATE_CHANGED -> {
                        // A missing extra gives -1, which matches neither STATE_OFF nor STATE_ON.
                        // The intermediate turning-on and turning-off states also fall into the
                        // empty branch, so pages only hear the final state.
                        val state: Int =
                            intent?.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) ?: -1
                        //获取当前蓝牙开关状态
                        when (state) {
                            BluetoothAdapter.STATE_OFF -> {
                                pageFragmentList.forEach {
                                    if (it is IBluetoothListener) it.enableChange(false)
                                }
                            }
                            BluetoothAdapter.STATE_ON -> {
                                pageFragmentList.forEach {
                                    if (it is IBluetoothListener) it.enableChange(true)
                                }
                            }
                            else -> {
                            }
                        }
                    }
                    BluetoothDevice.ACTION_BOND_STATE_CHANGED -> {
                        val device: BluetoothDevice? =
                            intent?.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
                        // A missing device gives a null bond state, and BOND_BONDING is ignored,
                        // so pages only see bonded or unbonded.
                        val bondState = device?.bondState
                        when (bondState) {
                            BluetoothDevice.BOND_BONDED -> {
                                pageFragmentList.forEach {
                                    if (it is IBluetoothListener) it.bondedChange(true)
                                }
                            }
                            BluetoothDevice.BOND_NONE -> {
                                pageFragmentList.forEach {
                                    if (it is IBluetoothListener) it.bondedChange(false)
                                }
                            }
                            else -> {
                            }
                        }
                    }
                }
            }
        }
        // One receiver and filter cover both actions, so onReceive has to branch on the action.
        val bluetoothFilter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED).apply {
            addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        }
        registerReceiver(bluetoothObserver, bluetoothFilter)

        // Removed in onDestroy with the same listener object.
        NetworkUtils.registerNetworkStatusChangedListener(networkStatusChangeListener)
        // The pager is built after the receivers are registered, so pages exist before any of
        // their callbacks can fire.
        step2InitView()
    }

    /**
     * Collects the location permissions and, on newer systems, the Bluetooth scan and connect
     * permissions. It returns with no UI if the list is empty or everything is already granted.
     * Otherwise it shows an explanation dialog whose OK button starts the system request.
     */
    private fun step1CheckPermission() {
        val permissions = arrayListOf<String>().apply {
            // Below API 23 nothing is added, so the list stays empty and the method returns early.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                add(Manifest.permission.ACCESS_FINE_LOCATION)
                add(Manifest.permission.ACCESS_COARSE_LOCATION)
            }
            // Greater than R means API 31 and up, where Bluetooth scan and connect are runtime
            // permissions.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                add(Manifest.permission.BLUETOOTH_SCAN)
                add(Manifest.permission.BLUETOOTH_CONNECT)
            }
        }

        if (permissions.isEmpty()) return
        if (XXPermissions.isGranted(this, permissions)) return

        // The dialog is built once and reused. The OK handler is set on each call so it requests
        // the permission list from this call.
        if (permissionDialog == null) {
            permissionDialog = CustomPopupDialog(this, true, true).apply {
                setDialogTitle(R.string.permission_location_title)
                setDialogMessage(R.string.permission_location_msg)
                setNegative(com.syralix.common.R.string.cancel) {
                    it.dismiss()
                }
            }
        }
        permissionDialog?.setPositive(com.syralix.common.R.string.ok) {
            it.dismiss()
            getPermissons(permissions)
        }

        permissionDialog?.show()
    }

    /**
     * Requests the permissions through XXPermissions, then tells each IBluetoothListener page when
     * permissions are granted.
     */
    private fun getPermissons(permissions: MutableList<String>) {
        XXPermissions.with(this)
            .permission(permissions)
            .request(object : OnPermissionCallback {
                // The all flag is not checked, so pages are notified even when only some
                // permissions were granted.
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    pageFragmentList.forEach {
                        if (it is IBluetoothListener) it.onPermissionGranted()
                    }
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    super.onDenied(permissions, never)
                    HLog.w(TAG, "onDenied: ${permissions}, never:${never}")
                    // The first permanent denial only stores the flag. A later permanent denial
                    // finds the flag already true and opens the permission settings page. For
                    // example, the first "never" gives no settings page and stores true; the next
                    // "never" opens settings.
                    if (never) {
                        if (isPermissionNever()) {
                            XXPermissions.startPermissionActivity(
                                this@MainActivity,
                                permissions
                            );
                        }
                        setPermissionNever(true)
                    }
                }
            })
    }

    private var permissionDialog: CustomPopupDialog? = null
    private var permissionsDialog: MessageDialog? = null
    /**
     * The intent's tab is applied without animation after a 500 ms delay on the pager.
     * getCurrentTabIndexFromIntent also overwrites currentTabIndex.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val currentIndex = getCurrentTabIndexFromIntent(intent)
        binding.mainViewPager.postDelayed({
            binding.mainViewPager.setCurrentItem(currentIndex, false)
        }, 500)
    }

    private var currentTabIndex: Int = 0
    private fun getCurrentTabIndexFromIntent(intent: Intent?): Int {
        // A null intent or a missing extra gives tab 0.
        var currentTabIndex = intent?.getIntExtra("key_activity_main_activity_tab_index", 0)?:0
        // Only 0 to 2 are kept, matching the three pages; for example -1 or 5 become 0.
        if(currentTabIndex < 0 || currentTabIndex > 2) currentTabIndex = 0
        this.currentTabIndex = currentTabIndex
        return currentTabIndex
    }


    private fun step2InitView() {
        initViewPage()
    }

    // After a recreation the pager's fragments come back from saved state; use those instances.
    private fun restorePageFragments() {
        // FragmentStateAdapter tags each page fragment "f" plus its item id, and the default item
        // id is the position, so it looks up "f0" to "f2". Swapping these restored fragments into
        // the list makes the listener calls reach the fragments that are actually shown, not new
        // instances that were never attached.
        pageFragmentList.indices.forEach { position ->
            val restored = supportFragmentManager.findFragmentByTag("f$position") as? ChildFragment
            if (restored != null) pageFragmentList[position] = restored
        }
    }

    private fun initViewPage() {
        if (isInitViewPage) {
            HLog.i(TAG, "initViewPage: hasInit")
            return
        }
        isInitViewPage = true
        // Must run before the adapter is attached, because createFragment and all the callbacks
        // read from pageFragmentList.
        restorePageFragments()
        val binder = binding
        val commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the tabs evenly across the strip's width.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tabImageList.size
            }

            // Each tab inflates its own layout. The change listener toggles its image's selected
            // state, which is the only visible mark of the current tab.
            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                // 这里重新inflate实例
                val from = LayoutInflater.from(this@MainActivity)
                val tabItemBinding =
                    DataBindingUtil.bind<TabItemBinding>(from.inflate(R.layout.tab_item, null))
                tabItemBinding?.tabItemImg?.setImageResource(tabImageList[index])
                val titleView = CommonPagerTitleView(context)
                titleView.setContentView(tabItemBinding?.root)
                titleView.onPagerTitleChangeListener = object :
                    CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onSelected(index: Int, totalCount: Int) {
                        tabItemBinding?.tabItemImg?.isSelected = true
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        tabItemBinding?.tabItemImg?.isSelected = false
                    }

                    override fun onLeave(
                        index: Int,
                        totalCount: Int,
                        leavePercent: Float,
                        leftToRight: Boolean
                    ) {
                    }

                    override fun onEnter(
                        index: Int,
                        totalCount: Int,
                        enterPercent: Float,
                        leftToRight: Boolean
                    ) {
                    }
                }
                // A tap jumps straight to the page; pageChangeListener then updates the tab strip.
                titleView.setOnClickListener {
                    binder.mainViewPager.setCurrentItem(index, false)
                }
                return titleView
            }

            // Returning null leaves the strip without a sliding indicator.
            override fun getIndicator(context: Context?): IPagerIndicator? {
                return null
            }
        }
        binder.bottomIndicator.navigator = commonNavigator
        binder.mainViewPager.adapter = PagerAdapter(this)
        // Without this callback the tab strip would not follow swipes, and pages would not get
        // their selected or unselected calls.
        binder.mainViewPager.registerOnPageChangeCallback(pageChangeListener)
        // Page 0 is already the default. Any other tab is set in a post so the pager applies it
        // after the adapter has been attached.
        if (currentTabIndex != 0) {
            binder.mainViewPager.post {
                binder.mainViewPager.setCurrentItem(currentTabIndex, false)
            }
        }
    }


    /**
     * Runs on the main thread, as it launches an activity result and shows dialogs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent?) {
        when (event?.key) {
            // 打开扫码
            MessageEvent.EVENT_KEY_QRCODE -> {
                // Opens the scanner with QrCodeScannerActivity as the capture screen;
                // barcodeLauncher handles the result.
                barcodeLauncher.launch(
                    ScanOptions().setCaptureActivity(
                        QrCodeScannerActivity::class.java
                    )
                )
            }
            // 检查权限
            MessageEvent.EVENT_KEY_REQUEST_PERMISSION -> {
                step1CheckPermission()
            }
        }
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy, so no device events reach an activity that is being
        // destroyed.
        viewModel.unregisterDeviceDataObserver(this)
        super.onDestroy()
        unregisterReceiver(bluetoothObserver)
        binding.mainViewPager.unregisterOnPageChangeCallback(pageChangeListener)
        NetworkUtils.unregisterNetworkStatusChangedListener(networkStatusChangeListener)
        ThreadPoolManager.getInstance().shutdown()
        EventBus.getDefault().unregister(this)

        // The service torn down here is the one injected by Hilt.
        deviceOptionService.onDestroy()

        HLog.w(TAG, "onDestroy app version:1.9.4_25101420_r")
        SyralixInit.onDestroy(this)
        MomaLampInit.onDestroy()
        // A dialog still showing is dismissed so its window does not outlive the activity.
        permissionDialog?.run {
            if(isShowing) dismiss()
        }
    }

    /**
     * Any disconnect sends false, but only a Wi-Fi connection sends true. Connecting over mobile
     * data, for example, notifies no page.
     */
    private val networkStatusChangeListener = object : NetworkUtils.OnNetworkStatusChangedListener {
        override fun onDisconnected() {
            pageFragmentList.forEach {
                if (it is IWifiStatusListener) it.onWifiStatusChanged(false)
            }
        }

        override fun onConnected(networkType: NetworkUtils.NetworkType?) {
            if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
                pageFragmentList.forEach {
                    if (it is IWifiStatusListener) it.onWifiStatusChanged(true)
                }
            }
        }
    }

    /**
     * Defaults to false when nothing is stored, so the first permanent denial does not open
     * settings.
     */
    private fun isPermissionNever(): Boolean {
        val sp = getSharedPreferences(SP_FILE_PERMISSION, Context.MODE_PRIVATE)
        return sp.getBoolean(KEY_PERMISSION, false)
    }

    private fun setPermissionNever(never: Boolean) {
        val sp = getSharedPreferences(SP_FILE_PERMISSION, Context.MODE_PRIVATE)
        sp.edit().putBoolean(KEY_PERMISSION, never).apply()
    }

    /**
     * Only disconnect results reach the default handling, and after that the foreground service is
     * stopped; every other event is ignored here.
     */
    override fun onDeviceDataChanged(event: DeviceDataEvent) {
        if (event.new is DeviceDataEntity.Connect.DeviceDisconnectResult) {
            super.onDeviceDataChanged(event)
            DeviceForegroundService.stop()
        }
    }

    override fun immersiveMode(): Boolean {
        return true
    }

    // pager adapter
    private inner class PagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
        /**
         * createFragment returns the instances held in pageFragmentList, so the pager and the
         * listener calls share the same fragment objects.
         */
        override fun getItemCount(): Int {
            return pageFragmentList.size
        }

        override fun createFragment(position: Int): Fragment {
            return pageFragmentList[position]
        }
    }


    private val pageChangeListener: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        // Keeps the tab strip in step with the pager. Exactly one page gets onPageSelected and all
        // the others get onPageUnSelected.
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            binding.bottomIndicator.onPageSelected(position)
            pageFragmentList.forEachIndexed { index, childFragment ->
                if (index == position) {
                    childFragment.onPageSelected()
                } else {
                    childFragment.onPageUnSelected()
                }
            }
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            // Forwards scroll progress so the tab strip follows partial swipes.
            binding.bottomIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            binding.bottomIndicator.onPageScrollStateChanged(state)
        }
    }

    // 注册二维码扫描插件
    private val barcodeLauncher: ActivityResultLauncher<ScanOptions> =
        registerForActivityResult(ScanContract()) { result: ScanIntentResult ->
            if (result.contents == null) {
                // The launcher is registered as a field, so it exists before the activity starts,
                // as registerForActivityResult needs. A null result with no original intent means
                // the user cancelled; an intent with the camera extra means the camera permission
                // was missing.
                val originalIntent = result.originalIntent
                if (originalIntent == null) {
                    HLog.d(TAG, "Cancelled scan")
                } else if (originalIntent.hasExtra("MISSING_CAMERA_PERMISSION")) {
                    HLog.d(TAG, "Cancelled scan due to missing camera permission")
                }
            } else {
                HLog.d(TAG, "Scanned:" + result.contents)
                // The scanned text is posted again as a result event, carried in the any field,
                // for pages subscribed to it.
                val event = MessageEvent(MessageEvent.EVENT_KEY_QRCODE_RESULT)
                event.any = result.contents ?: ""
                EventBus.getDefault().post(event)
            }
        }
}
