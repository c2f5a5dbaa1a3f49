/*
 * Supplies Working objects through Dagger's Factory interface; get and newInstance each build a
 * new Working, while create returns one shared factory held in a lazily loaded holder class.
 */
package com.syralix.communication;

import dagger.internal.Factory;

@SuppressWarnings({"nullness:initialization.fields.uninitialized", "nullness:method.invocation"})
public final class Working_Factory implements Factory<Working> {
  @Override
  public Working get() {
    return newInstance();
  }

  public static Working_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Working newInstance() {
    return new Working();
  }

  private static final class InstanceHolder {
    private static final Working_Factory INSTANCE = new Working_Factory();
  }
}
