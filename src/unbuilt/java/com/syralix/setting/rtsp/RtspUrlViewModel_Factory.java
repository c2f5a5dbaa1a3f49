/*
 * Supplies RtspUrlViewModel for injection. One shared factory, created lazily by its holder class,
 * builds a new view model for every get call.
 */
package com.syralix.setting.rtsp;

import dagger.internal.Factory;

public final class RtspUrlViewModel_Factory implements Factory<RtspUrlViewModel> {
  @Override
  public RtspUrlViewModel get() {
    return newInstance();
  }

  public static RtspUrlViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RtspUrlViewModel newInstance() {
    return new RtspUrlViewModel();
  }

  private static final class InstanceHolder {
    private static final RtspUrlViewModel_Factory INSTANCE = new RtspUrlViewModel_Factory();
  }
}
