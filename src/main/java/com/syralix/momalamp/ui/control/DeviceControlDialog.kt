/*
 * Bottom-sheet dialog in MyDeviceControlDialogStyle that changes its own window type to
 * TYPE_APPLICATION_PANEL when its lifecycle reaches ON_CREATE.
 */
package com.syralix.momalamp.ui.control

import android.content.Context
import android.view.WindowManager

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.syralix.momalamp.R

private const val TAG = "DeviceControlDialog"

class DeviceControlDialog(context: Context) : BottomSheetDialog(context, R.style.MyDeviceControlDialogStyle) {

    init {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
                // Dialog.onCreate runs inside show() before the window is added, and the window
                // type has to be set before that point.
                window?.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL)
            }
        })
    }
}
