/*
 * Build constants for the cache module: revision, build type, version name, package name and a
 * false DEBUG flag.
 */
package com.tencent.gaya.foundation.internal;

public final class CacheBuildInfo {

    public static final String GIT_REVISION = "6cf68c3";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "0.6.0";
    public static final String CACHE_PACKAGE = "com.tencent.gaya.foundation.cache";
    public static final boolean DEBUG = false;
}
