/*
 * A payload used both ways: as a capture request (type 1, with checkConfig and timeoutMs) and as a
 * capture result (type 2, with bitmap, cost and extras).
 */
package com.lorvodex.android.page.monitor;

import android.graphics.Bitmap;

import org.json.JSONObject;

import check.CheckConfig;

public final class ScreenshotEvent
    extends EventMessage {

  public CheckConfig checkConfig;

  public Bitmap screenshot;
  public boolean debugMode;
  public JSONObject extraInfo;
  public long captureCostMs;
  public long timeoutMs;
}
