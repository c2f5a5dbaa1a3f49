/*
 * Exposes the OTA key module's provide method as a factory, so Dagger can fetch the view model key
 * string through one shared instance.
 */
package com.syralix.setting.ota;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OtaViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static OtaViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // The value must be non-null; a null result from KeyModule.provide throws here instead of
    // reaching the key set.
    return Preconditions.checkNotNullFromProvides(OtaViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final OtaViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OtaViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
