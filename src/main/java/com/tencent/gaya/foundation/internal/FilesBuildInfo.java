/*
 * Build constants for the files module: revision, build type, version name, package name and a
 * false DEBUG flag.
 */
package com.tencent.gaya.foundation.internal;

public final class FilesBuildInfo {

    public static final String GIT_REVISION = "6cf68c3";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "0.6.0";
    public static final String FILES_PACKAGE = "com.tencent.gaya.foundation.files";
    public static final boolean DEBUG = false;
}
