/*
 * Dagger factory that builds BleDeviceOption through its no-argument constructor; create hands out
 * one shared factory.
 */
package com.syralix.hcpp;

import dagger.internal.Factory;

public final class BleDeviceOption_Factory implements Factory<BleDeviceOption> {
  @Override
  public BleDeviceOption get() {
    // Each call builds a fresh instance.
    return newInstance();
  }

  public static BleDeviceOption_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BleDeviceOption newInstance() {
    return new BleDeviceOption();
  }

  /**
   * This class is loaded on the first create call, and JVM class initialization makes exactly one
   * factory.
   */
  private static final class InstanceHolder {
    private static final BleDeviceOption_Factory INSTANCE = new BleDeviceOption_Factory();
  }
}
