/*
 * Fills the working field of an existing NsdWorker. injectMembers asks the stored provider for a
 * value on each call, while the static injectWorking assigns a given value and is reused by
 * NsdWorker_Factory.
 */
package com.syralix.communication.core;

import com.syralix.communication.Working;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({"nullness:initialization.fields.uninitialized", "nullness:method.invocation"})
public final class NsdWorker_MembersInjector implements MembersInjector<NsdWorker> {
  private final Provider<Working> workingProvider;

  public NsdWorker_MembersInjector(Provider<Working> workingProvider) {
    this.workingProvider = workingProvider;
  }

  public static MembersInjector<NsdWorker> create(Provider<Working> workingProvider) {
    return new NsdWorker_MembersInjector(workingProvider);
  }

  @Override
  public void injectMembers(NsdWorker instance) {
    injectWorking(instance, workingProvider.get());
  }

  public static void injectWorking(NsdWorker instance, Working working) {
    // This writes the field directly from another class in the same package, so working cannot be
    // private.
    instance.working = working;
  }
}
