/*
 * Owns the dispatcher thread and its WhitePageHandler and queues work on it. When node checking is
 * enabled, schedule queues a node check (code 3) with no delay. It then always queues a screenshot
 * request (code 1) delayed by the given timestamp. Both are handled one after another on the
 * dispatcher thread.
 */
package com.lorvodex.android.page.monitor;

import android.os.Handler;
import android.os.Message;

import app.solnetec.SolneTecMonitorDelegate;

import check.CheckConfig;

public final class WhitePageMonitor {
  public final EventDispatcherThread thread;
  public final WhitePageHandler handler;
  public final WhiteNodeCheckConfig config;

  public WhitePageMonitor(SolneTecMonitorDelegate delegate,
                   WhiteNodeCheckConfig config) {
    this.config = config;
    this.thread = new EventDispatcherThread();
    // getLooper waits until the just-started thread has prepared its looper, so the handler is
    // bound to the dispatcher thread.
    this.handler = new WhitePageHandler(delegate, this.thread.getLooper(), this.config.getNodeCheckMinimumOccursLimit(), this.config.getNodeCheckMinimumNodeLimit());
    this.thread.handler = this.handler;
  }

  public final void schedule(long timestamp, CheckConfig checkConfig) {
    WhiteNodeCheckConfig config = this.config;
    if (config.getNodeCheckEnable()) {
      int interval = config.getNodeCheckInterval();
      RefreshState state = new RefreshState();
      state.type = 3;
      // A zero timestamp posts the check with no delay, so it is queued ahead of a capture delayed
      // by the same or a longer time.
      state.timestamp = 0L;
      state.interval = interval;
      EventDispatcherThread thread = this.thread;
      if (thread.handler != null) {
        Message message = Message.obtain(thread.handler, 3, state);
        Handler target = thread.handler;
        if (target != null) {
          target.sendMessageDelayed(message, state.timestamp);
        }
      }
    }

    ScreenshotEvent event = new ScreenshotEvent();
    event.type = 1;
    event.timestamp = timestamp;
    // The same value serves as the posting delay and as timeoutMs; e.g. schedule(300, cfg) runs
    // the capture about 300 ms later, and the result carries timeoutMs 300.
    event.timeoutMs = timestamp;
    event.checkConfig = checkConfig;
    EventDispatcherThread thread = this.thread;
    if (thread.handler != null) {
      Message message = Message.obtain(thread.handler, 1, event);
      Handler target = thread.handler;
      if (target != null) {
        target.sendMessageDelayed(message, event.timestamp);
      }
    }
  }
}
