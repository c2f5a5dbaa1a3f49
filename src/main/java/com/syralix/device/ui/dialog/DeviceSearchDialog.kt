/*
 * Shows a bottom popup that lists nearby devices found by the shared DeviceViewModel, or a prompt
 * to enable Bluetooth when scanning is not allowed. initView wires the buttons, list and
 * animation, initObserver subscribes to refresh signals and registers the Bluetooth-enable
 * launcher, and initData draws the first list. Each refresh goes through updateListData, which
 * reads the view model's search and owned-device lists. A tapped result closes the dialog and is
 * handed to onDeviceListItemClickListener.
 */
package com.syralix.device.ui.dialog

import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.hjq.permissions.XXPermissions
import com.syralix.common.activity.ConnectGuideActivity
import com.syralix.common.base.BaseBottomPopupDialogFragment
import com.syralix.common.extension.setGone
import com.syralix.common.extension.setVisible
import com.syralix.common.extension.setVisibleOrGone
import com.syralix.device.R
import com.syralix.device.databinding.FragmentDeviceSearchBinding
import com.syralix.device.ui.adapter.SearchDeviceListAdapter
import com.syralix.device.ui.helper.DeviceFragmentHelper
import com.syralix.device.viewmodel.DeviceViewModel
import com.syralix.hdp.device.HollyDevice
import kotlinx.coroutines.launch

class DeviceSearchDialog :
    BaseBottomPopupDialogFragment<FragmentDeviceSearchBinding>(
        FragmentDeviceSearchBinding::inflate,
    ) {

    /**
     * Set by the host. It receives the tapped device and a flag that this dialog always passes as
     * false.
     */
    var onDeviceListItemClickListener: ((deviceInfo: HollyDevice, myDevice: Boolean) -> Unit)? =
        null

    private val searchDeviceListAdapter = SearchDeviceListAdapter()

    private val mHelper = DeviceFragmentHelper

    /**
     * Scoped to the activity, so the dialog shares scan results and Bluetooth state with other
     * screens of that activity.
     */
    private val viewModel by activityViewModels<DeviceViewModel>()

    /**
     * Stays null until initObserver registers it. A click before then skips the enable request
     * through the ?. call.
     */
    private var bleLauncher: ActivityResultLauncher<Intent>? = null

    override fun configDialog(dialog: Dialog) {

    }

    override fun initView() {
        binding.viewDialogOut.setOnClickListener {
            Log.d(TAG, "viewDialogOut: on click")
            dismiss()
        }
        binding.btnClose.setOnClickListener {
            Log.d(TAG, "btnClose: on click")
            dismiss()
        }
        binding.btnConnectHelp.setOnClickListener {
            Log.d(TAG, "btnConnectHelp: on click")
            ActivityUtils.startActivity(ConnectGuideActivity::class.java)
        }
        with(binding.rvSearchDevice) {
            adapter = searchDeviceListAdapter
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(mHelper.searchDeviceListItemDecoration)
        }
        binding.btnEnableBluetooth.setOnClickListener {
            Log.d(TAG, "btnEnableBluetooth: on click")
            // The enable request and the permission check are independent, so one click can
            // trigger both when Bluetooth is off and permission is missing.
            if (!viewModel.isBleEnable()) {
                bleLauncher?.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
            }
            if (!viewModel.checkBlePermissionGranted(requireContext())) {

                lifecycleScope.launch {
                    val granted = viewModel.requestBlePermission(requireActivity())
                    // A null result goes to the system permission page. False means denied and
                    // does nothing.
                    if (granted != null) {
                        if (granted) {
                            viewModel.onBleStateChange(requireActivity(), true)
                        }
                    } else {
                        // No result from the request: send the user to the permission settings
                        XXPermissions.startPermissionActivity(
                            requireActivity(), viewModel.getBlePermission()
                        ) {
                            // Runs when the user returns from the settings page, whether or not
                            // permission was given there.
                            viewModel.onBleStateChange(requireContext(), true)
                        }
                    }
                }
            }
        }
        // Loads the search animation as a GIF, cropped to fill the image view.
        Glide.with(requireContext()).asGif()
            .transform(CenterCrop())
            .load(R.mipmap.ic_search_dynamic)
            .into(binding.ivSearchDynamic)
    }

    override fun initObserver() {
        viewModel.needRefreshListView.observe(viewLifecycleOwner) {
            if (it) {
                updateListData()
            }
        }
        // Dismisses first, then notifies the host. The flag is false because updateListData
        // already drops devices that are in the owned list.
        searchDeviceListAdapter.onSearchDeviceItemClickCallback = {
            dismiss()
            onDeviceListItemClickListener?.invoke(it, false)
        }
        bleLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // Only logs the new Bluetooth state. Nothing here refreshes the list.
            val bleEnable = viewModel.isBleEnable()
            Log.d(TAG, "bleLauncher: $bleEnable")
        }
    }

    override fun initData() {
        Log.d(TAG, "initData: $viewModel")

        updateListData()
    }

    private fun updateListData() {
        Log.d(TAG, "updateListData: $viewModel")
        with(binding) {
            // Chooses between the results view and the enable-Bluetooth prompt. Only one of the
            // three layouts is visible at a time.
            if (viewModel.isAllowBleScan(requireContext())) {
                searchPrepareLayout.setGone()
                // Only show found devices that are not already in "my devices"
                val list = viewModel.searchDeviceList.filter {
                    // Rebuilds the owned-serial list for each search entry. For example, found
                    // serials A, B, C with owned B leave A and C.
                    !viewModel.myDeviceList.map { device -> device.deviceSN }.contains(it.deviceSN)
                }
                searchDeviceListAdapter.updateData(list)
                // An empty filtered list shows the running layout instead of results. In the
                // example above, the running layout is hidden and the device layout is shown.
                searchRunningLayout.setVisibleOrGone(list.isEmpty())
                // Takes the opposite of whatever visibility the running layout ended up with.
                searchDeviceLayout.setVisibleOrGone(!(searchRunningLayout.isVisible))
            } else {
                searchPrepareLayout.setVisible()
                searchRunningLayout.setGone()
                searchDeviceLayout.setGone()
            }
        }
    }

}
