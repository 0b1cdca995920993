package com.lorvodex.android.page.monitor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

import bitmap.SolneTecResult;

/**
 * The white-screen monitor's handler on its own thread: a capture result (what 2) is reduced to its
 * most common colour and that colour's share of the page, which goes to the host as a
 * SolneTecResult; a view count check (what 3) counts the page's visible views and, once too few
 * were found nodeCheckMinimumOccursLimit times in a row, asks for a capture at once.
 */
public final class WhitePageHandler extends EventHandler<ScreenshotEvent, RefreshState> {

  /** A share from this percent up to 99 is reported as a nearly blank page (type 3). */
  public static final int NEARLY_BLANK_PERCENT = 90;

  public final ScreenshotHost host;
  public final int minimumOccursLimit;
  public final int minimumNodeLimit;
  /** The view count check's run of sparse checks; a page's route change resets it. */
  public final NodeCheckState apmState = new NodeCheckState();

  public static final class NodeCheckState {
    public int sparseChecks;

    public void reset() {
      sparseChecks = 0;
    }
  }

  public WhitePageHandler(ScreenshotHost host, Looper looper, int minimumOccursLimit, int minimumNodeLimit) {
    super(looper);
    this.host = host;
    this.minimumOccursLimit = minimumOccursLimit;
    this.minimumNodeLimit = minimumNodeLimit;
  }

  @Override
  public void onCaptureResult(ScreenshotEvent data) throws IOException, JSONException {
    Bitmap bitmap = data.screenshot;
    long start = SystemClock.elapsedRealtime();
    Rect rect = host.cropBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
    if (rect == null || rect.isEmpty()) {
      host.onCaptureFailed("empty capture area");
      return;
    }
    int width = rect.width();
    int[] row = new int[width];
    Map<Integer, Integer> counts = new HashMap<>();
    int topColor = 0;
    int topCount = 0;
    for (int y = rect.top; y < rect.bottom; y++) {
      bitmap.getPixels(row, 0, width, rect.left, y, width, 1);
      for (int color : row) {
        Integer count = counts.get(color);
        int next = count == null ? 1 : count + 1;
        counts.put(color, next);
        if (next > topCount) {
          topCount = next;
          topColor = color;
        }
      }
    }
    int total = width * rect.height();
    SolneTecResult result = new SolneTecResult(topColor, total, (int) (topCount * 100L / total), NEARLY_BLANK_PERCENT, null);
    result.firstSeenTime = data.captureCostMs;
    result.lastSeenTime = SystemClock.elapsedRealtime() - start;
    result.reportTime = System.currentTimeMillis();
    host.reportCapture(result, bitmap, rect, data.extraInfo);
  }

  @Override
  public void onNodeCheck(RefreshState data) {
    ScreenshotContext context = host.getCaptureContext();
    View root = context == null || context.rootView == null ? null : context.rootView.get();
    if (root == null && context != null && context.activity != null) {
      Activity activity = context.activity.get();
      root = activity == null ? null : activity.findViewById(android.R.id.content);
    }
    if (root == null) {
      return;
    }
    if (countVisibleViews(root, host.getIgnoredViewIds()) < minimumNodeLimit) {
      apmState.sparseChecks++;
    } else {
      apmState.sparseChecks = 0;
    }
    if (apmState.sparseChecks >= minimumOccursLimit) {
      apmState.sparseChecks = 0;
      ScreenshotEvent event = new ScreenshotEvent();
      event.type = 1;
      sendMessage(Message.obtain(this, 1, event));
      return;
    }
    RefreshState next = new RefreshState();
    next.type = 3;
    next.interval = data.interval;
    next.timestamp = data.interval;
    sendMessageDelayed(Message.obtain(this, 3, next), data.interval);
  }

  /** Visible views that are not view groups, less those whose id the host ignores. */
  private static int countVisibleViews(View view, Set<Integer> ignoredIds) {
    if (view.getVisibility() != View.VISIBLE || (ignoredIds != null && ignoredIds.contains(view.getId()))) {
      return 0;
    }
    if (!(view instanceof ViewGroup)) {
      return 1;
    }
    ViewGroup group = (ViewGroup) view;
    int count = 0;
    for (int i = 0; i < group.getChildCount(); i++) {
      count += countVisibleViews(group.getChildAt(i), ignoredIds);
    }
    return count;
  }
}
