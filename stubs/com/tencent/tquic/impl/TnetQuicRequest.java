/*
 * Stand-in for Tencent Cloud COS's Android SDK (cos-android; no registry serves it): only the members
 * the app's uploader calls. Objects go over HTTP to the service's host (the backend replacement).
 */
package com.tencent.tquic.impl;

public final class TnetQuicRequest {
    /** The QUIC native library is not loaded on this machine, so the uploader stays on TCP. */
    public static boolean isSoLoaded() {
        return false;
    }
}
