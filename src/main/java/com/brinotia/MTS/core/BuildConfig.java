package com.brinotia.MTS.core;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "vn.brinotia.bvsc.mts";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 85560;
  public static final String VERSION_NAME = "1.0.90";
}
