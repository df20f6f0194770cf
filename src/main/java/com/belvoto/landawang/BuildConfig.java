package com.belvoto.landawang;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.belvoto.landawang";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ldw";
  public static final int VERSION_CODE = 101;
  public static final String VERSION_NAME = "1.0.1";
  // Field from build type: release
  public static final boolean RELEASE = true;
}
