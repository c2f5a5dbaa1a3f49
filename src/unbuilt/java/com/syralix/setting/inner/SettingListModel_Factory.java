/*
 * Builds SettingListModel instances with no dependencies: create hands out one shared factory from
 * a lazily loaded holder, and each get returns a new model.
 */
package com.syralix.setting.inner;

import dagger.internal.Factory;

public final class SettingListModel_Factory implements Factory<SettingListModel> {
  @Override
  public SettingListModel get() {
    return newInstance();
  }

  public static SettingListModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SettingListModel newInstance() {
    return new SettingListModel();
  }

  private static final class InstanceHolder {
    private static final SettingListModel_Factory INSTANCE = new SettingListModel_Factory();
  }
}
