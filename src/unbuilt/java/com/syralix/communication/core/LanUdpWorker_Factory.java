/*
 * Builds LanUdpWorker objects. get first constructs the worker with the Context from
 * contextProvider, and then it fills the working field through LanUdpWorker_MembersInjector with a
 * value taken from workingProvider.
 */
package com.syralix.communication.core;

import android.content.Context;

import com.syralix.communication.Working;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({"nullness:initialization.fields.uninitialized", "nullness:method.invocation"})
public final class LanUdpWorker_Factory implements Factory<LanUdpWorker> {
  private final Provider<Context> contextProvider;

  private final Provider<Working> workingProvider;

  public LanUdpWorker_Factory(
      Provider<Context> contextProvider, Provider<Working> workingProvider) {
    this.contextProvider = contextProvider;
    this.workingProvider = workingProvider;
  }

  @Override
  public LanUdpWorker get() {
    LanUdpWorker instance = newInstance(contextProvider.get());
    // Because the field is assigned after the constructor returns, the constructor cannot see the
    // injected Working; calling newInstance alone leaves the field unassigned.
    LanUdpWorker_MembersInjector.injectWorking(instance, workingProvider.get());
    return instance;
  }

  public static LanUdpWorker_Factory create(
      Provider<Context> contextProvider, Provider<Working> workingProvider) {
    return new LanUdpWorker_Factory(contextProvider, workingProvider);
  }

  public static LanUdpWorker newInstance(Context context) {
    return new LanUdpWorker(context);
  }
}
