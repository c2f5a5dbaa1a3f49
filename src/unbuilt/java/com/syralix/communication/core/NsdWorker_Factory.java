/*
 * Builds NsdWorker objects. The Context from contextProvider is passed to the constructor, and the
 * Working from workingProvider is then stored in the instance's working field by
 * NsdWorker_MembersInjector.
 */
package com.syralix.communication.core;

import android.content.Context;

import com.syralix.communication.Working;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({"nullness:initialization.fields.uninitialized", "nullness:method.invocation"})
public final class NsdWorker_Factory implements Factory<NsdWorker> {
  private final Provider<Context> contextProvider;

  private final Provider<Working> workingProvider;

  public NsdWorker_Factory(Provider<Context> contextProvider, Provider<Working> workingProvider) {
    this.contextProvider = contextProvider;
    this.workingProvider = workingProvider;
  }

  @Override
  public NsdWorker get() {
    NsdWorker instance = newInstance(contextProvider.get());
    // This runs after the constructor, so the constructor cannot use the injected Working;
    // newInstance by itself does not assign the field.
    NsdWorker_MembersInjector.injectWorking(instance, workingProvider.get());
    return instance;
  }

  public static NsdWorker_Factory create(
      Provider<Context> contextProvider, Provider<Working> workingProvider) {
    return new NsdWorker_Factory(contextProvider, workingProvider);
  }

  public static NsdWorker newInstance(Context context) {
    return new NsdWorker(context);
  }
}
