/*
 * Declares one method through which a generated component injects dependencies into a
 * DeviceFragment instance.
 */
package com.syralix.device.ui.fragment;

public interface DeviceFragment_GeneratedInjector {
    void injectDeviceFragment(DeviceFragment deviceFragment);
}
