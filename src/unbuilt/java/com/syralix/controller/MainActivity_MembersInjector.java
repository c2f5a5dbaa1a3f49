/*
 * Fills MainActivity's deviceOptionService field from a Provider of IDeviceOptionService. The
 * constructor, or create, stores the provider, and injectMembers draws one instance from it and
 * passes it to the static field setter.
 */
package com.syralix.controller;

import com.syralix.protocol.option.IDeviceOptionService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<IDeviceOptionService> deviceOptionServiceProvider;

  public MainActivity_MembersInjector(
      Provider<IDeviceOptionService> deviceOptionServiceProvider) {
    this.deviceOptionServiceProvider = deviceOptionServiceProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<IDeviceOptionService> deviceOptionServiceProvider) {
    return new MainActivity_MembersInjector(deviceOptionServiceProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Calls get on every injection, so whether each activity receives a shared or a new service
    // depends on how the provider's binding is scoped.
    injectDeviceOptionService(instance, deviceOptionServiceProvider.get());
  }

  /**
   * Static so that a caller already holding a service can set the field directly. The value is
   * assigned as given, and the field must be visible from this package.
   */
  public static void injectDeviceOptionService(MainActivity instance,
      IDeviceOptionService deviceOptionService) {
    instance.deviceOptionService = deviceOptionService;
  }
}
