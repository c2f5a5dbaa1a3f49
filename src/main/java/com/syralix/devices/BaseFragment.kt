package com.syralix.devices

/** The old device list's page base: a page of the main pager (common's ChildFragment). */
typealias BaseFragment = com.syralix.common.ChildFragment
