/*
 * Fills the working field of a LanUdpWorker that already exists. injectMembers takes one value
 * from the stored provider on each call, and the static injectWorking, which LanUdpWorker_Factory
 * also calls, assigns the value it is given.
 */
package com.syralix.communication.core;

import com.syralix.communication.Working;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({"nullness:initialization.fields.uninitialized", "nullness:method.invocation"})
public final class LanUdpWorker_MembersInjector implements MembersInjector<LanUdpWorker> {
  private final Provider<Working> workingProvider;

  public LanUdpWorker_MembersInjector(Provider<Working> workingProvider) {
    this.workingProvider = workingProvider;
  }

  public static MembersInjector<LanUdpWorker> create(Provider<Working> workingProvider) {
    return new LanUdpWorker_MembersInjector(workingProvider);
  }

  @Override
  public void injectMembers(LanUdpWorker instance) {
    injectWorking(instance, workingProvider.get());
  }

  public static void injectWorking(LanUdpWorker instance, Working working) {
    // This field is written directly from another class in the same package, so working must not
    // be made private.
    instance.working = working;
  }
}
