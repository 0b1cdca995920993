/*
 * Callbacks a screenshot capture relies on. ScreenshotTask checks isBusy and getCaptureContext
 * before capturing, and calls onCaptureFailed with a reason string whenever no bitmap can be
 * produced.
 */
package com.lorvodex.android.page.monitor;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.io.IOException;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import bitmap.SolneTecResult;

public interface ScreenshotHost {
  boolean isBusy();

  ScreenshotContext getCaptureContext();

  void onCaptureFailed(String a1);

  Rect cropBitmap(Bitmap a1, Rect a2);

  void reportCapture(SolneTecResult a1, Bitmap a2, Rect a3, JSONObject a4)
      throws IOException, JSONException;

  Set<Integer> getIgnoredViewIds();

  Boolean getForceCapture();

  boolean isCaptureEnabled();
}
