/*
 * Refreshes the device banner, falling back to the locally stored banner list when the given list
 * is empty, and sets up the click listener on the first setup.
 */
package com.syralix.device.ui.fragment

import com.syralix.device.data.bean.BannerBean
import com.syralix.device.databinding.FragmentDeviceBinding

class DeviceFragmentBannerUpdate(
    private val data: List<BannerBean>,
    private val fragment: DeviceFragment,
    private val fromInit: Boolean,
    private val binding: FragmentDeviceBinding
) : () -> Unit {
    override fun invoke() {
        val list = data.takeIf {
            it.isNotEmpty()
        } ?: fragment.viewModel.getLocalBannerList()
        fragment.mHelper.decorateDeviceBanner(fragment.requireContext(), binding, list, fromInit)
        // Only the initial call attaches the listener, so later refreshes keep the one already
        // set.
        if (fromInit) {
            binding.banner.setOnBannerListener(DeviceFragmentBannerListener())
        }
    }

}
