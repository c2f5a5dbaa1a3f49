/*
 * Supplies OtaViewModel for injection. A single factory, created lazily through its holder class,
 * returns a new view model on each get call.
 */
package com.syralix.setting.ota;

import dagger.internal.Factory;

public final class OtaViewModel_Factory implements Factory<OtaViewModel> {
  @Override
  public OtaViewModel get() {
    return newInstance();
  }

  public static OtaViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OtaViewModel newInstance() {
    return new OtaViewModel();
  }

  private static final class InstanceHolder {
    private static final OtaViewModel_Factory INSTANCE = new OtaViewModel_Factory();
  }
}
