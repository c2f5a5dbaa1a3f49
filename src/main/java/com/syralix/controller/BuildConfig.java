package com.syralix.controller;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  public static final String APK_FILE_PREFIX_NAME = "MomaCam";
  public static final String APPLICATION_ID = "com.syralix.macam";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "inland";
  public static final int VERSION_CODE = 1090400;
  public static final String VERSION_NAME = "1.9.4";
  public static final String VERSION_NAME_DETAIL = "1.9.4_25101420_r";
  public static final Boolean OVER_SEA = false;
}
