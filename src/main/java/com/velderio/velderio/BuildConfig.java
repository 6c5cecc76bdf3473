package com.velderio.velderio;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.betcino.velderio";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "betcino";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.1";
}
