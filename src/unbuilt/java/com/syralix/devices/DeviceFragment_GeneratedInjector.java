/*
 * Declares the single method through which a DeviceFragment instance receives its injected
 * dependencies.
 */
package com.syralix.devices;

public interface DeviceFragment_GeneratedInjector {
  void injectDeviceFragment(DeviceFragment deviceFragment);
}
