/*
 * Builds LanConnectionManager objects from two providers. create stores the LanUdpWorker and
 * NsdWorker providers, and each get call asks both for a value and passes them to the constructor
 * through newInstance. newInstance can also be called directly with workers that already exist.
 */
package com.syralix.communication.connection;

import com.syralix.communication.core.LanUdpWorker;
import com.syralix.communication.core.NsdWorker;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({"nullness:initialization.fields.uninitialized", "nullness:method.invocation"})
public final class LanConnectionManager_Factory implements Factory<LanConnectionManager> {
  private final Provider<LanUdpWorker> udpWorkerProvider;

  private final Provider<NsdWorker> nsdWorkerProvider;

  public LanConnectionManager_Factory(
      Provider<LanUdpWorker> udpWorkerProvider, Provider<NsdWorker> nsdWorkerProvider) {
    this.udpWorkerProvider = udpWorkerProvider;
    this.nsdWorkerProvider = nsdWorkerProvider;
  }

  @Override
  public LanConnectionManager get() {
    // Both providers are asked on every call, UDP first, so whether the workers are shared between
    // managers depends on how those providers are bound.
    return newInstance(udpWorkerProvider.get(), nsdWorkerProvider.get());
  }

  public static LanConnectionManager_Factory create(
      Provider<LanUdpWorker> udpWorkerProvider, Provider<NsdWorker> nsdWorkerProvider) {
    return new LanConnectionManager_Factory(udpWorkerProvider, nsdWorkerProvider);
  }

  public static LanConnectionManager newInstance(LanUdpWorker udpWorker, NsdWorker nsdWorker) {
    return new LanConnectionManager(udpWorker, nsdWorker);
  }
}
