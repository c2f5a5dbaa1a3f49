/*
 * Supplies OtaImpl for injection. One lazily created shared factory builds a new OtaImpl on every
 * get call.
 */
package com.syralix.setting.ota;

import dagger.internal.Factory;

public final class OtaImpl_Factory implements Factory<OtaImpl> {
  @Override
  public OtaImpl get() {
    return newInstance();
  }

  public static OtaImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OtaImpl newInstance() {
    return new OtaImpl();
  }

  private static final class InstanceHolder {
    private static final OtaImpl_Factory INSTANCE = new OtaImpl_Factory();
  }
}
