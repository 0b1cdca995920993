package com.tencent.gaya.foundation.internal;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.tencent.gaya.foundation.network";
  public static final String BUILD_TYPE = "release";
  public static final String GIT_COMMIT = "6cf68c3";
  public static final String VERSION_NAME = "0.6.0";
}
