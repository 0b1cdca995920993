/*
 * Performs one screenshot capture for a WhitePageHandler and posts the bitmap back to that handler
 * as a result message. As a Kotlin Function0 it can run inline or be passed to DelayedTaskRunner.
 * It reads the host's ScreenshotContext and picks a target view: a custom-found view, the
 * context's root view, or the activity's content view. It then captures through AppHelper at the
 * configured level, and every path that ends without a bitmap, except a busy host, reports a
 * reason to the host.
 */
package com.lorvodex.android.page.monitor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.helper.AppHelper;

public final class ScreenshotTask
    extends Lambda
    implements Function0 {
  public final WhitePageHandler handler;

  public ScreenshotTask(WhitePageHandler handler, ScreenshotEvent event) {
    super(0);
    this.handler = handler;
    this.event = event;
  }

  public final ScreenshotEvent event;

  @Override
  public final Object invoke() {
    handleCaptureEvent();
    return kotlin.Unit.INSTANCE;
  }

  private final void handleCaptureEvent() {
    final ScreenshotContext _ctx = this.handler.host.getCaptureContext();
    // The 5000 ms timeout and level 1 apply only when there is no event; with an event, its
    // timeoutMs is used even if it is 0.
    Long timeoutMs = 5000L;
    int level = 1;
    if (this.event != null) {
      timeoutMs = this.event.timeoutMs;
      level = this.event.checkConfig == null ? 1 : this.event.checkConfig.level;
    }
    ScreenshotHost _host = this.handler.host;
    // A busy host drops the request silently, without a failure callback.
    if (_host.isBusy()) {
      return;
    }
    if (_ctx == null) {
      _host.onCaptureFailed("ScreenshotContext is null");
      return;
    }
    Activity activity = null;
    if (_ctx.activity != null) {
      activity = _ctx.activity.get();
    }
    View flowRootView = null;
    if (_ctx.rootView != null) {
      flowRootView = _ctx.rootView.get();
    }
    // Custom lookup runs only when enableCustomView is exactly TRUE; a null value counts as off.
    if (Intrinsics.areEqual(_ctx.enableCustomView, Boolean.TRUE)) {
      Function1<View, View> viewFinder = _ctx.viewFinder;
      View foundView = null;
      if (viewFinder != null) {
        try {
          // The finder is applied to the context's root view if it is still alive, otherwise to
          // the activity's content view.
          if (flowRootView != null) {
            foundView = viewFinder.invoke(flowRootView);
          } else {
            Window window;
            View decorView;
            View rootView = null;
            if (activity != null && (window = activity.getWindow()) != null
                && (decorView = window.getDecorView()) != null) {
              rootView = decorView.getRootView();
            }

            FrameLayout content = null;
            if (rootView != null) {
              // The content view is cast to FrameLayout; a failed cast is caught below like any
              // finder error.
              content = (FrameLayout) rootView.findViewById(android.R.id.content);
            }

            if (content != null) {
              foundView = viewFinder.invoke(content);
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
          // A finder error is treated as "not found", so the capture falls back to the original
          // root view.
          foundView = null;
        }
      }

      if (foundView != null) {
        flowRootView = foundView;
      }
    }

    // At least one of the root view and the activity must still be alive to have something to
    // capture.
    if (flowRootView == null && activity == null) {
      _host.onCaptureFailed("view and activity is null");
      return;
    }
    long startTime = SystemClock.elapsedRealtime();
    Bitmap bitmap = null;
    if (flowRootView != null) {
      final Activity finalActivity = activity;
      // The activity is reread from its weak reference and may be null when only a root view is
      // available.
      bitmap = AppHelper.captureScreenshot(_ctx.activity != null ? _ctx.activity.get() : finalActivity, flowRootView, level);
    } else if (!activity.isDestroyed() && !activity.isFinishing() && activity.hasWindowFocus()) {
      bitmap = AppHelper.captureScreenshot(activity, activity.findViewById(android.R.id.content), level);
    }

    if (bitmap == null) {
      _host.onCaptureFailed("can not capture screen");
    } else {
      // elapsedRealtime is immune to wall-clock changes; e.g. a start of 1000 and an end of 1180
      // give a cost of 180 ms.
      long captureCostMs = SystemClock.elapsedRealtime() - startTime;
      long timeoutMs1 = timeoutMs.longValue();
      ScreenshotEvent result = new ScreenshotEvent();
      result.type = 2;
      result.timestamp = 0L;
      result.screenshot = bitmap;
      result.debugMode = _ctx.isDebug;
      result.extraInfo = _ctx.extras;
      result.captureCostMs = captureCostMs;
      result.timeoutMs = timeoutMs1;
      // The result goes back to the same handler as code 2, so onCaptureResult runs later on the
      // dispatcher thread rather than inside this capture.
      Message.obtain(this.handler, 2, result).sendToTarget();
    }
  }
}
