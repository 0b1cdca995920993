/*
 * Stand-in for Tencent Cloud COS's Android SDK (cos-android; no registry serves it): only the members
 * the app's uploader calls. Objects go over HTTP to the service's host (the backend replacement).
 */
package com.tencent.cos.xml.common;

public final class VersionInfo {
    public static String getUserAgent() {
        return "cos-android-sdk-5.9.20";
    }
}
