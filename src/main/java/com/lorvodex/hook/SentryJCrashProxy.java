/*
 * Reroutes the JVM's default uncaught-exception handler calls so that, when enabled, handlers
 * registered through this proxy are collected into one chain instead of replacing each other. The
 * static ChainedExceptionHandler installs itself as the JVM default during class initialization.
 * On the first crash it notifies SentryNCrashProxy, fires the AppHelper crash callbacks, runs
 * every collected handler in list order, and then runs the default handler it replaced. Call init
 * before registering handlers, since both the enable flag and the class name to match are read at
 * registration time.
 */
package com.lorvodex.hook;

import androidx.annotation.Keep;

import com.lorvodex.android.instrument.ProxyClass;

import app.helper.AppHelper;

import crash.CrashCategory;
import crash.CrashEventType;

import crashhandler.ProxyExceptionHandler;

import java.util.ArrayList;

@Keep
@ProxyClass
public class SentryJCrashProxy {

  private static final String TAG = "sentry_hook_tag_java";

  /**
   * Created during class initialization, so loading this class records the current JVM default
   * handler and puts the chain in its place.
   */
  private static SentryJCrashProxy.ChainedExceptionHandler sentryHandler = new SentryJCrashProxy.ChainedExceptionHandler();

  /**
   * A registered handler whose class name matches this goes to the front of the chain. init can
   * change it.
   */
  private static String SENTRY_HANDLER_CLASS_NAME = "io.sentry.core.UncaughtExceptionHandlerIntegration";

  private static Boolean enable = false;


  /**
   * Expects a non-null class name, because setDefaultUncaughtExceptionHandler calls equals on it.
   */
  public static void init(Boolean enable, String sentryHandlerClassName) {
    SentryJCrashProxy.enable = enable;
    SentryJCrashProxy.SENTRY_HANDLER_CLASS_NAME = sentryHandlerClassName;
  }

  /**
   * When enabled, returns a lazily created ProxyExceptionHandler kept on the chain rather than the
   * chain itself. Later calls return that same instance.
   */
  public static Thread.UncaughtExceptionHandler getDefaultUncaughtExceptionHandler() {
    if (!enable)
      return Thread.getDefaultUncaughtExceptionHandler();
    if(sentryHandler.sentryDelegate == null)
      sentryHandler.sentryDelegate = new ProxyExceptionHandler();
    return sentryHandler.sentryDelegate;
  }

  /**
   * Null is ignored in both modes. When enabled, handlers are added to the chain and the JVM
   * default stays the chain. For example, registering A, then the matching class S, then B gives
   * the order [S, A, B].
   */
  public static void setDefaultUncaughtExceptionHandler(Thread.UncaughtExceptionHandler handler) {
    if(handler == null)
      return;
    if(enable) {
      String cn = handler.getClass().getName();
      // the Sentry handler goes first in the chain
      if (SENTRY_HANDLER_CLASS_NAME.equals(cn)) {
        log("setDefaultUncaughtExceptionHandler i0 " + cn);
        sentryHandler.handlers.add(0, handler);
      } else {
        log("setDefaultUncaughtExceptionHandler " + cn);
        sentryHandler.handlers.add(handler);
      }
    } else {
      Thread.setDefaultUncaughtExceptionHandler(handler);
    }
  }

  private static void log(String msg) {
  }

  @ProxyClass
  public static final class ChainedExceptionHandler implements Thread.UncaughtExceptionHandler {


    /**
     * Set on the first crash. Any later crash calls System.exit(1) instead of running the handlers
     * again.
     */
    public boolean crashed = false;
    public final ArrayList<Thread.UncaughtExceptionHandler> handlers = new ArrayList<>();
    public ProxyExceptionHandler sentryDelegate = null;
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public ChainedExceptionHandler() {
      defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
      Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public final void uncaughtException(Thread thr, Throwable throwable) {
      // Locking on the class serializes crashes from several threads. The second thread to arrive
      // sees crashed already set and exits.
      synchronized (SentryJCrashProxy.ChainedExceptionHandler.class) {
        if (this.crashed) {
          System.exit(1);
        } else {
          this.crashed = true;
          SentryNCrashProxy.notifyJavaCrashed();
          try {
            AppHelper.setCallbacks(CrashCategory.CRASH_UNCAUGHT_EXCEPTION_HANDLER, CrashEventType.CRASH_HOOK);
          } catch (Throwable ignored) {}
          // Each handler's throwable is swallowed so that one failing handler does not stop the
          // rest. The outer catch covers failures from the iteration itself.
          try {
            for (Thread.UncaughtExceptionHandler h: this.handlers) {
              log("uncaughtException: " + h.getClass().getName());
              try {
                h.uncaughtException(thr, throwable);
              } catch (Throwable ignored) {

              }
            }
          } catch (Throwable ignored) {

          }
          // Null when no default handler existed before the chain was installed.
          if (this.defaultHandler != null)
            this.defaultHandler.uncaughtException(thr, throwable);
        }

      }
    }
  }

}
