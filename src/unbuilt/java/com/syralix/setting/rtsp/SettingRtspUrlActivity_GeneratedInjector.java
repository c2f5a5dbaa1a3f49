/*
 * Lets a component inject fields into a SettingRtspUrlActivity.
 */
package com.syralix.setting.rtsp;

public interface SettingRtspUrlActivity_GeneratedInjector {
  void injectSettingRtspUrlActivity(SettingRtspUrlActivity settingRtspUrlActivity);
}
