/*
 * Sets the working field of an existing LanApWorker. injectMembers takes a fresh value from the
 * stored provider on each call, while the static injectWorking assigns a given value and is also
 * called by LanApWorker_Factory.
 */
package com.syralix.communication.core;

import com.syralix.communication.Working;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({"nullness:initialization.fields.uninitialized", "nullness:method.invocation"})
public final class LanApWorker_MembersInjector implements MembersInjector<LanApWorker> {
  private final Provider<Working> workingProvider;

  public LanApWorker_MembersInjector(Provider<Working> workingProvider) {
    this.workingProvider = workingProvider;
  }

  public static MembersInjector<LanApWorker> create(Provider<Working> workingProvider) {
    return new LanApWorker_MembersInjector(workingProvider);
  }

  @Override
  public void injectMembers(LanApWorker instance) {
    injectWorking(instance, workingProvider.get());
  }

  public static void injectWorking(LanApWorker instance, Working working) {
    // This is a direct field write from another class in the same package, so working cannot be
    // private.
    instance.working = working;
  }
}
