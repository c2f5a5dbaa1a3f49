/*
 * Sets the LAN and BLE option fields on a DeviceOptionServiceImpl built elsewhere. injectMembers
 * asks each provider once per call, and the static inject methods also serve
 * DeviceOptionServiceImpl_Factory after construction.
 */
package com.syralix.hcpp;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills both option fields on an existing DeviceOptionServiceImpl. The fields must stay writable
 * from package com.syralix.hcpp.
 */
public final class DeviceOptionServiceImpl_MembersInjector implements MembersInjector<DeviceOptionServiceImpl> {
  private final Provider<LanDeviceOption> lanDeviceOptionProvider;

  private final Provider<BleDeviceOption> bleDeviceOptionProvider;

  public DeviceOptionServiceImpl_MembersInjector(
      Provider<LanDeviceOption> lanDeviceOptionProvider,
      Provider<BleDeviceOption> bleDeviceOptionProvider) {
    this.lanDeviceOptionProvider = lanDeviceOptionProvider;
    this.bleDeviceOptionProvider = bleDeviceOptionProvider;
  }

  public static MembersInjector<DeviceOptionServiceImpl> create(
      Provider<LanDeviceOption> lanDeviceOptionProvider,
      Provider<BleDeviceOption> bleDeviceOptionProvider) {
    return new DeviceOptionServiceImpl_MembersInjector(lanDeviceOptionProvider, bleDeviceOptionProvider);
  }

  @Override
  public void injectMembers(DeviceOptionServiceImpl instance) {
    // The LAN field is filled first, then the BLE field; each provider is asked anew on every
    // call.
    injectLanDeviceOption(instance, lanDeviceOptionProvider.get());
    injectBleDeviceOption(instance, bleDeviceOptionProvider.get());
  }

  public static void injectLanDeviceOption(DeviceOptionServiceImpl instance,
      LanDeviceOption lanDeviceOption) {
    // Any earlier value in the field is replaced.
    instance.lanDeviceOption = lanDeviceOption;
  }

  public static void injectBleDeviceOption(DeviceOptionServiceImpl instance,
      BleDeviceOption bleDeviceOption) {
    // Any earlier value in the field is replaced.
    instance.bleDeviceOption = bleDeviceOption;
  }
}
