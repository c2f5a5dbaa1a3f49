/*
 * Exposes the RTSP key module's provide method as a factory, letting Dagger obtain the view model
 * key string through one lazily created shared instance.
 */
package com.syralix.setting.rtsp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RtspUrlViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RtspUrlViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null from KeyModule.provide throws here, so only a non-null key reaches the key set.
    return Preconditions.checkNotNullFromProvides(RtspUrlViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final RtspUrlViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RtspUrlViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
