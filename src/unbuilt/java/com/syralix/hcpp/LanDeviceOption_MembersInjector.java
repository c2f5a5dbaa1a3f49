/*
 * Sets the LAN connection manager on a LanDeviceOption built elsewhere. injectMembers asks the
 * provider once per call and hands the result to the static inject method, which the factory also
 * uses right after construction.
 */
package com.syralix.hcpp;

import com.syralix.communication.connection.LanConnectionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LanDeviceOption_MembersInjector implements MembersInjector<LanDeviceOption> {
  private final Provider<LanConnectionManager> lanConnectionManagerProvider;

  public LanDeviceOption_MembersInjector(
      Provider<LanConnectionManager> lanConnectionManagerProvider) {
    this.lanConnectionManagerProvider = lanConnectionManagerProvider;
  }

  public static MembersInjector<LanDeviceOption> create(
      Provider<LanConnectionManager> lanConnectionManagerProvider) {
    return new LanDeviceOption_MembersInjector(lanConnectionManagerProvider);
  }

  @Override
  public void injectMembers(LanDeviceOption instance) {
    // The provider is asked on each call, so calling this again may store a different manager.
    injectLanConnectionManager(instance, lanConnectionManagerProvider.get());
  }

  /**
   * Also called by LanDeviceOption_Factory. The field must stay visible within com.syralix.hcpp,
   * and any earlier value is replaced.
   */
  public static void injectLanConnectionManager(LanDeviceOption instance,
      LanConnectionManager lanConnectionManager) {
    instance.lanConnectionManager = lanConnectionManager;
  }
}
