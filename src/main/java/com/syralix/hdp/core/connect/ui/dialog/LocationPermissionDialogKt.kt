package com.syralix.hdp.core.connect.ui.dialog

/**
 * 缺少定位权限弹窗
 */
