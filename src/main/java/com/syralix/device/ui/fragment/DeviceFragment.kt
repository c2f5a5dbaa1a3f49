package com.syralix.device.ui.fragment
class DeviceFragment : com.syralix.common.ChildFragment()
