/*
 * Dagger factory that builds DeviceOptionServiceImpl empty and then sets its LAN and BLE option
 * fields through DeviceOptionServiceImpl_MembersInjector's static methods. The providers are kept
 * and asked again on each get call, so the values a call receives depend on those providers.
 */
package com.syralix.hcpp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceOptionServiceImpl_Factory implements Factory<DeviceOptionServiceImpl> {
  private final Provider<LanDeviceOption> lanDeviceOptionProvider;

  private final Provider<BleDeviceOption> bleDeviceOptionProvider;

  public DeviceOptionServiceImpl_Factory(Provider<LanDeviceOption> lanDeviceOptionProvider,
      Provider<BleDeviceOption> bleDeviceOptionProvider) {
    this.lanDeviceOptionProvider = lanDeviceOptionProvider;
    this.bleDeviceOptionProvider = bleDeviceOptionProvider;
  }

  @Override
  public DeviceOptionServiceImpl get() {
    // The constructor runs before injection, so it cannot see either option field. The LAN option
    // is set before the BLE one.
    DeviceOptionServiceImpl instance = newInstance();
    DeviceOptionServiceImpl_MembersInjector.injectLanDeviceOption(instance, lanDeviceOptionProvider.get());
    DeviceOptionServiceImpl_MembersInjector.injectBleDeviceOption(instance, bleDeviceOptionProvider.get());
    return instance;
  }

  public static DeviceOptionServiceImpl_Factory create(
      Provider<LanDeviceOption> lanDeviceOptionProvider,
      Provider<BleDeviceOption> bleDeviceOptionProvider) {
    return new DeviceOptionServiceImpl_Factory(lanDeviceOptionProvider, bleDeviceOptionProvider);
  }

  public static DeviceOptionServiceImpl newInstance() {
    // Builds the object without its option fields, which stay unset until the inject methods run.
    return new DeviceOptionServiceImpl();
  }
}
