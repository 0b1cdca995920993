/*
 * Routes bridge calls by action name to handlers that plugin modules registered in a
 * BridgeRegistry, and forwards lifecycle events (activity results, context attachment, release) to
 * every module it holds. initModules must run before load can find any handler, and release
 * empties both registry maps and the module set, so later loads fall through to the not-found
 * result. When threadSafe is set, the lifecycle methods iterate and mutate under this dispatcher's
 * monitor, but load reads the registry without locking. For each call a sync handler is tried
 * first, then an async one.
 */
package app.bridge5;

import kotlin.collections.CollectionsKt;

import android.content.ContextWrapper;
import android.content.Intent;

import app.log.AppLogger;

import app.plugin.PluginBase;
import app.plugin.PluginResult;
import app.plugin.ResultCallback;


import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;

import plugin.BridgeCallback;
import plugin.NativeBridge;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import tasks.ThreadManager;

/**
 * Dispatcher that handles bridge calls registered by plugins.
 */
public final class BridgeDispatcher<T extends Object> implements NativeBridge<T> {

  /**
   * Insertion-ordered, so lifecycle callbacks reach modules in registration order, and adding the
   * same instance twice keeps one entry.
   */
  public final LinkedHashSet handlers = new LinkedHashSet();
  public final BridgeRegistry registry;
  /**
   * Starts false and nothing here sets it; it only chooses whether the otherwise identical loops
   * below run while holding the lock.
   */
  public boolean threadSafe;

  public BridgeDispatcher() {
    super();
    registry = new BridgeRegistry();
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    Iterator iterator;
    PluginBase handler;

    if (threadSafe) {
      synchronized (this) {
        iterator = handlers.iterator();
        while (iterator.hasNext()) {
          handler = (PluginBase) iterator.next();
          handler.onActivityResult(requestCode, resultCode, data);
        }
      }
    } else {
      iterator = handlers.iterator();
      while (iterator.hasNext()) {
        handler = (PluginBase) iterator.next();
        handler.onActivityResult(requestCode, resultCode, data);
      }
    }
  }

  @Override
  public final void load(String actionName, HashMap<String, Object> args, BridgeCallback<T> callback) {
    // Adapts the caller's BridgeCallback to ResultCallback so the sync, async and not-found paths
    // all report through one interface.
    final BridgeCallback callback1 = callback;
    ResultCallback resultCallback = new ResultCallback() {
      @Override
      public final void onResult(PluginResult result) {
        callback1.onResult(result);
      }
    };

    BridgeRegistry registry = this.registry;

    HashMap syncBridges = registry.syncBridges;
    // If the sync handler returns null, or the map holds null for the name, no result is sent and
    // the async map is checked next; a thrown exception ends the call with a failure.
    if (syncBridges.containsKey(actionName)) {
      try {
        Function1 handler = (Function1) syncBridges.get(actionName);
        PluginResult result = (handler != null ? (PluginResult) handler.invoke(args) : null);
        if (result != null) {
          resultCallback.onResult(result);
          return;
        }
      } catch (Exception e) {
        AppLogger.error("XYHorizonDispatcher", "call sync bridge", e);
        String message = e.getLocalizedMessage();
        PluginResult result = PluginResult.ResultFactory.failure(-11000, message);
        resultCallback.onResult(result);
        return;
      }
    }

    HashMap asyncBridges = registry.asyncBridges;
    if (asyncBridges.containsKey(actionName)) {
      Function2 handler = (Function2) asyncBridges.get(actionName);
      if (handler != null) {
        // Runs on an IO thread, so the result reaches the callback later and from that thread,
        // after load has returned.
        ThreadManager.executeIo(new AsyncBridgeTask(handler, args, resultCallback));
        return;
      }
    }

    // Reached when no handler produced a result; for example a name registered by no module gets
    // this failure with code -10000.
    PluginResult result = PluginResult.ResultFactory.failureFromCode(PluginResult.FACTORY, -10000);
    resultCallback.onResult(result);
  }

  @Override
  public final void attach(ContextWrapper context) {
    Iterator iterator;
    PluginBase handler;

    if (this.threadSafe) {
      synchronized (this) {
        iterator = handlers.iterator();
        while (iterator.hasNext()) {
          handler = (PluginBase) iterator.next();
          // Only modules already held get the context; modules added by a later initModules call
          // are not given it here.
          handler.context = context;
        }
      }
    } else {
      iterator = handlers.iterator();
      while (iterator.hasNext()) {
        handler = (PluginBase) iterator.next();
        handler.context = context;
      }
    }
  }

  @Override
  public final void initModules(PluginBase... modules) {
    BridgeRegistry registry = this.registry;

    if (this.threadSafe) {
      synchronized (this) {
        // Each module is added, resumed and then registered in array order; if two modules define
        // the same bridge name, the registry keeps the earlier one and logs a warning for the
        // later.
        CollectionsKt.addAll(handlers, modules);
        int i = 0;
        for (int length = modules.length; i < length; ++i) {
          PluginBase module = modules[i];
          module.onResume();
          registry.registerAll(module);
        }
      }
    } else {
      CollectionsKt.addAll(handlers, modules);
      int i = 0;
      for (int length = modules.length; i < length; ++i) {
        PluginBase module = modules[i];
        module.onResume();
        registry.registerAll(module);
      }
    }
  }

  @Override
  public final void release() {
    Iterator iterator;

    if (this.threadSafe) {
      synchronized (this) {
        BridgeRegistry registry = this.registry;
        // The maps are cleared before the modules' onDestroy runs, so a load arriving during
        // teardown finds no handler.
        registry.asyncBridges.clear();
        registry.syncBridges.clear();
        iterator = handlers.iterator();
        while (iterator.hasNext()) {
          PluginBase handler = (PluginBase) iterator.next();
          handler.onDestroy();
        }
        handlers.clear();
      }
    } else {
      BridgeRegistry registry = this.registry;
      registry.asyncBridges.clear();
      registry.syncBridges.clear();
      iterator = handlers.iterator();
      while (iterator.hasNext()) {
        PluginBase handler = (PluginBase) iterator.next();
        handler.onDestroy();
      }
      handlers.clear();
    }
  }

}
