package com.lorvodex.xynetcore;

import org.robolectric.annotation.Implements;

/**
 * Stand-in for the long-link service's native library (libxhslonglink.so, not served: native code),
 * the bodies of XhsLogic's external (JNI) functions, which set up and drive the native long link.
 * The app runs under Robolectric here, which gives a class's native methods the bodies of its
 * shadow (robolectric.properties names this one); the link itself is the Mars STN stand-in's
 * (com.tencent.mars.stn.StnLogic), so every function keeps Robolectric's empty body: settings and
 * sign-in are taken and dropped, no chat token or server time is known (null, 0) and tasks go
 * unencrypted (cipher type 0).
 */
@Implements(className = "com.lorvodex.xynetcore.XhsLogic", isInAndroidSdk = false)
public class XhsLogicNatives {
}
