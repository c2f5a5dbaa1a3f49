/*
 * Supplies SettingAntiFlickerViewModel instances that need no dependencies. create returns one
 * shared factory held in a lazily loaded holder class, and every get builds a new view model
 * through newInstance.
 */
package com.syralix.setting.inner;

import dagger.internal.Factory;

public final class SettingAntiFlickerViewModel_Factory implements Factory<SettingAntiFlickerViewModel> {
  @Override
  public SettingAntiFlickerViewModel get() {
    return newInstance();
  }

  public static SettingAntiFlickerViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SettingAntiFlickerViewModel newInstance() {
    return new SettingAntiFlickerViewModel();
  }

  private static final class InstanceHolder {
    private static final SettingAntiFlickerViewModel_Factory INSTANCE = new SettingAntiFlickerViewModel_Factory();
  }
}
