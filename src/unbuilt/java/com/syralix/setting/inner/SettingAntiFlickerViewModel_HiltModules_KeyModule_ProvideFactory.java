/*
 * Exposes KeyModule.provide as a shared Factory<String>: create returns one instance from a lazily
 * loaded holder class. get and the static provide both return the key string after
 * Preconditions.checkNotNullFromProvides, which throws if the module method yields null.
 */
package com.syralix.setting.inner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingAntiFlickerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SettingAntiFlickerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SettingAntiFlickerViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SettingAntiFlickerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SettingAntiFlickerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
