/*
 * Holds what one capture needs. The activity and root view are kept as weak references, so the
 * context never keeps them alive. It also carries an optional finder that picks a sub-view, the
 * custom-view switch and extra data. The constructor takes a bit mask that resets chosen arguments
 * to defaults.
 */
package com.lorvodex.android.page.monitor;

import android.app.Activity;
import android.view.View;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

public final class ScreenshotContext {
  public final WeakReference<Activity> activity;
  public final WeakReference<View> rootView;
  public final Function1<View, View> viewFinder;
  public final Boolean enableCustomView;
  public final boolean isDebug;
  public final JSONObject extras;

  // each set bit of _index makes the matching argument fall back to its default
  public ScreenshotContext(WeakReference<Activity> _activity, WeakReference<View> _rootView, Function1<View, View> _viewFinder, Boolean _enableCustomView, JSONObject _extras, int _index) {
    // For example, _index 5 (bits 1 and 4) drops the activity and view finder but keeps the root
    // view and the rest.
    this.activity = (_index & 1) != 0 ? null : _activity;
    this.rootView = (_index & 2) != 0 ? null : _rootView;
    this.viewFinder = (_index & 4) != 0 ? null : _viewFinder;
    // Bit 8 defaults the switch to FALSE rather than null, so custom lookup is off.
    this.enableCustomView = (_index & 8) != 0 ? Boolean.FALSE : _enableCustomView;
    // isDebug is always false, whatever arguments are passed.
    this.isDebug = false;
    this.extras = (_index & 64) != 0 ? null : _extras;
  }
}
