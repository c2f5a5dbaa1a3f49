/*
 * Declares the hook through which DeviceDetailActivity receives its injected fields.
 */
package com.syralix.devices.detail;

public interface DeviceDetailActivity_GeneratedInjector {
  void injectDeviceDetailActivity(DeviceDetailActivity deviceDetailActivity);
}
