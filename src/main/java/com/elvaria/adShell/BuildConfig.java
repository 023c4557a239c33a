package com.elvaria.adShell;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.xlfarmshop.www";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "farm";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.2";
}
