/*
 * Sets up native hooks through ByteHook at most once and forwards Java crash notices to the native
 * side. Call enable(true) before proxySigaction. Otherwise the hook step returns early and
 * notifyJavaCrashed stays a no-op, because both depend on hashInit, which only a successful hook
 * sets.
 */
package com.lorvodex.hook;

import android.util.Log;

import androidx.annotation.Keep;

import com.bytedance.android.bytehook.ByteHook;

import crashhandler.CheckerCallback;

@Keep
public class SentryNCrashProxy {

  private static final String TAG = "sentry_hook_tag";

  private static Boolean nEnable = false;

  private static CheckerCallback checkerCallback = null;

  private static boolean hashInit = false;

  /**
   * The checker is stored even when hooking is skipped.
   */
  public static void proxySigaction(String[] hookLibs, String[] ignoreLibs, String[] ignoreSymbols, CheckerCallback checker) {
    checkerCallback = checker;
    hookSigaction(hookLibs, ignoreLibs, ignoreSymbols);
  }

  /**
   * synchronized together with hashInit makes a successful hook happen once. A failed ByteHook
   * init leaves hashInit false, so a later call tries again.
   */
  private static synchronized void hookSigaction(String[] hookLibs, String[] ignoreLibs, String[] ignoreSymbols) {
    if(hashInit)
      return;

    if(!nEnable) return;

    if(hookLibs == null || hookLibs.length == 0) return;

    long startTime = System.currentTimeMillis();

    boolean byteHookFlag = ByteHook.a;
    ByteHook.Config config = new ByteHook.Config();
    config.a = ByteHook.Mode.AUTOMATIC.getValue();
    config.b = false;
    int errcode = ByteHook.init(config);
    // Zero means ByteHook started. The library is loaded before nativeHook so that the native
    // method can be resolved.
    if (errcode == 0) {
      System.loadLibrary("sentry-hook");
      nativeHook(hookLibs, ignoreLibs, ignoreSymbols);
      hashInit = true;
    } else {
      Log.e(TAG, "bytehook init error, return: $r");
    }
    long endTime = System.currentTimeMillis();
  }

  /**
   * The SentryJCrashProxy chain calls this on every first crash. It does nothing until hooking has
   * succeeded.
   */
  public static void notifyJavaCrashed() {
    if(hashInit)
      nativeNotifyJavaCrashed();
  }

  public static void enable(Boolean enable) {
    SentryNCrashProxy.nEnable = enable;
  }

  private static void traceHookCallback() {
  }

  public static native void nativeHook(String[] hookLibs, String[] ignoreLibs, String[] ignoreSymbols);

  private static native void nativeNotifyJavaCrashed();
}
