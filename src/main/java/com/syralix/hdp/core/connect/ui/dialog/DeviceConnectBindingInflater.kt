/*
 * Inflates the connect dialog's view binding from a given LayoutInflater, as a stateless function
 * object.
 */
package com.syralix.hdp.core.connect.ui.dialog

import android.view.LayoutInflater
import com.syralix.hdp.databinding.DialogDeviceConnectBinding

internal object DeviceConnectBindingInflater :
    Function1<LayoutInflater, DialogDeviceConnectBinding> {
    override fun invoke(inflater: LayoutInflater): DialogDeviceConnectBinding {
        return DialogDeviceConnectBinding.inflate(inflater)
    }
}
