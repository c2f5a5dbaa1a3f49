/*
 * Dagger factory that builds LanDeviceOption through its no-argument constructor and then sets its
 * connection manager through LanDeviceOption_MembersInjector. The provider is asked once on each
 * get call.
 */
package com.syralix.hcpp;

import com.syralix.communication.connection.LanConnectionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LanDeviceOption_Factory implements Factory<LanDeviceOption> {
  private final Provider<LanConnectionManager> lanConnectionManagerProvider;

  public LanDeviceOption_Factory(Provider<LanConnectionManager> lanConnectionManagerProvider) {
    this.lanConnectionManagerProvider = lanConnectionManagerProvider;
  }

  @Override
  public LanDeviceOption get() {
    LanDeviceOption instance = newInstance();
    // The field is set only after construction, so the constructor cannot use the connection
    // manager.
    LanDeviceOption_MembersInjector.injectLanConnectionManager(instance, lanConnectionManagerProvider.get());
    return instance;
  }

  public static LanDeviceOption_Factory create(
      Provider<LanConnectionManager> lanConnectionManagerProvider) {
    return new LanDeviceOption_Factory(lanConnectionManagerProvider);
  }

  public static LanDeviceOption newInstance() {
    return new LanDeviceOption();
  }
}
