/*
 * Builds LanApWorker objects in two steps. The Context from contextProvider goes to the
 * constructor, and the Working from workingProvider is then written into the new instance's
 * working field through LanApWorker_MembersInjector.
 */
package com.syralix.communication.core;

import android.content.Context;

import com.syralix.communication.Working;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({"nullness:initialization.fields.uninitialized", "nullness:method.invocation"})
public final class LanApWorker_Factory implements Factory<LanApWorker> {
  private final Provider<Context> contextProvider;

  private final Provider<Working> workingProvider;

  public LanApWorker_Factory(Provider<Context> contextProvider, Provider<Working> workingProvider) {
    this.contextProvider = contextProvider;
    this.workingProvider = workingProvider;
  }

  @Override
  public LanApWorker get() {
    LanApWorker instance = newInstance(contextProvider.get());
    // The field is set only after construction, so the constructor runs before working holds the
    // injected value; newInstance alone never assigns it.
    LanApWorker_MembersInjector.injectWorking(instance, workingProvider.get());
    return instance;
  }

  public static LanApWorker_Factory create(
      Provider<Context> contextProvider, Provider<Working> workingProvider) {
    return new LanApWorker_Factory(contextProvider, workingProvider);
  }

  public static LanApWorker newInstance(Context context) {
    return new LanApWorker(context);
  }
}
