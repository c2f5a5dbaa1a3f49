/*
 * Wraps KeyModule.provide as one shared Factory<String> held in a lazily loaded holder class. get
 * and the static provide return the key string after Preconditions.checkNotNullFromProvides, which
 * rejects a null result from the module.
 */
package com.syralix.setting.inner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingListModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SettingListModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SettingListModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SettingListModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SettingListModel_HiltModules_KeyModule_ProvideFactory();
  }
}
