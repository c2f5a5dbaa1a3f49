/*
 * Declares a Hilt entry point, installed in the activity component, through which a
 * CameraVersionActivity has its fields injected.
 */
package com.syralix.setting.inner;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface CameraVersionActivity_GeneratedInjector {
  void injectCameraVersionActivity(CameraVersionActivity cameraVersionActivity);
}
