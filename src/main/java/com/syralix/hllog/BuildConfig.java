package com.syralix.hllog;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.syralix.hllog";
  public static final String BUILD_TYPE = "release";
}
