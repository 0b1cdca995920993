/*
 * A background looper thread that starts itself on construction; its owner sets the handler field
 * once the looper exists.
 */
package com.lorvodex.android.page.monitor;

import android.os.Handler;
import android.os.HandlerThread;

public final class EventDispatcherThread
    extends HandlerThread {

  public Handler handler;

  public EventDispatcherThread() {
    super("EventDispatcherImpl");
    this.start();
  }
}
