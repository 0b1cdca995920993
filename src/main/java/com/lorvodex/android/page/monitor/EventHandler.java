/*
 * Handler base that dispatches messages on its looper by what code. Code 2 goes to
 * onCaptureResult, code 3 to onNodeCheck, and code 1 starts a screenshot capture. Exceptions from
 * any branch are logged and dropped, so one bad message does not stop later ones; unknown codes
 * are ignored.
 */
package com.lorvodex.android.page.monitor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.lorvodex.utils.core.DelayedTaskRunner;

import java.io.IOException;

import org.json.JSONException;

import check.CheckConfig;

@SuppressWarnings({"unchecked"})
public abstract class EventHandler<T extends EventMessage, S extends EventMessage> extends Handler {

  public EventHandler(Looper looper) {
    super(looper);
  }

  public abstract void onCaptureResult(T data)
      throws IOException, JSONException;

  public abstract void onNodeCheck(S data);

  @Override
  public final void handleMessage(Message messageObject) {
    try {
      switch (messageObject.what) {
        case 2:
          onCaptureResult((T) (EventMessage) messageObject.obj);
          return;
        case 3:
          onNodeCheck((S) (EventMessage) messageObject.obj);
          return;
        case 1:
          // Code 1 assumes the handler is a WhitePageHandler and obj is a ScreenshotEvent; in any
          // other subclass the cast throws and is only logged.
          ScreenshotEvent event = (ScreenshotEvent) (EventMessage) messageObject.obj;
          WhitePageHandler cc = (WhitePageHandler) this;
          final ScreenshotTask task = new ScreenshotTask(cc, event);
          // A null event or config defaults to CheckConfig(false, 1), so the capture then runs
          // inline at level 1.
          final CheckConfig checkConfig = event == null || event.checkConfig == null ? new CheckConfig(false, 1) : event.checkConfig;
          // When enabled, the capture is deferred through DelayedTaskRunner; otherwise it runs
          // immediately on this handler's thread.
          if (checkConfig.enabled) {
            DelayedTaskRunner.post(() -> {
              task.invoke();
            });
          } else {
            task.invoke();
          }
          return;
      }
    } catch (Exception e) {
      Log.e("AbsEventHandler", "handleMessage, msg.what = " + messageObject.what, e);
    }
  }
}
