/*
 * Keeps two binder tables behind one shared instance. In bindings, registerBinder files each
 * scope's binder with its package name. In binderHolder, registerBinderAt files listener binders
 * by integer slot. removeClient drops a scope and asks every listener that resolves to a
 * RemoteTransfer to unregister it, and dispatchEvent passes events to the broadcaster. All four
 * entry points are synchronized on the instance, so they never interleave with each other.
 */
package binder;

import android.os.IBinder;
import android.os.RemoteException;

import app.dispatch2.DispatcherStub;
import app.dispatch2.RemoteTransfer;
import app.ipc.BinderDeathRecipient;
import app.ipc.EventBroadcaster;
import app.remote.DispatchRegistry;
import app.remote.ScopeDeathRecipient;

import com.lorvodex.android.xhscomm.bean.BinderBean;
import com.lorvodex.android.xhscomm.event.Event;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class BinderRegistry extends DispatcherStub {

  public static BinderRegistry instance;

  public final DispatchRegistry bindings = new DispatchRegistry();

  public final EventBroadcaster binderHolder = new EventBroadcaster();

  /**
   * Creates the instance lazily on first call, checking again inside the class lock so racing
   * first callers do not each construct one.
   */
  public static BinderRegistry getInstance() {
    if (instance == null) {
      synchronized (BinderRegistry.class) {
        if (instance == null) {
          instance = new BinderRegistry();
        }
      }
    }
    return instance;
  }

  /**
   * A null binder is ignored. Otherwise the death link is made before the entry is stored, so if
   * linkToDeath throws RemoteException the scope is not registered.
   */
  public synchronized void registerBinder(String binderScope,
      String packageName,
      IBinder iBinder) throws RemoteException {
    DispatchRegistry registry = this.bindings;
    android.os.Process.myPid();
    Thread.currentThread().getName();
    if (iBinder != null) {
      iBinder.linkToDeath(new ScopeDeathRecipient(registry, binderScope), 0);
      registry.binders.put(binderScope, new BinderBean(iBinder, packageName));
    }
  }

  /**
   * The scope leaves bindings before any listener is called, so it is gone even if notifying
   * listeners fails.
   */
  public synchronized void removeClient(String scope) throws RemoteException {
    bindings.binders.remove(scope);
    RemoteException exception = null;
    Set<Map.Entry<Integer, IBinder>> entries = this.binderHolder.listeners
        .entrySet();
    for (Map.Entry<Integer, IBinder> entry2 : entries) {
      IBinder binder = entry2.getValue();
      RemoteTransfer transfer = RemoteTransfer.RemoteTransferStub.asInterface(binder);
      if (transfer != null) {
        try {
          transfer.unregister(scope);
        } catch (RemoteException e) {
          e.printStackTrace();
          exception = e;
        }
      }
    }
    // Every listener is tried even when one fails; only the last RemoteException seen is rethrown,
    // after the loop ends.
    if (exception != null) {
      throw exception;
    }
  }

  @Override
  public synchronized void dispatchEvent(Event event) throws RemoteException {
    binderHolder.dispatch(event);
  }

  @Override
  public synchronized void registerBinderAt(int i, IBinder binder) {
    // A negative slot is rejected without storing or linking anything.
    if (i < 0) {
      return;
    }
    EventBroadcaster broadcaster = this.binderHolder;
    ConcurrentHashMap listeners = broadcaster.listeners;
    if (binder != null) {
      try {
        binder.linkToDeath(new BinderDeathRecipient(broadcaster, i), 0);
      } catch (RemoteException e) {
        e.printStackTrace();
      } finally {
        // Storing in finally keeps the listener even when linkToDeath throws, in which case no
        // death recipient watches it.
        listeners.put(i, binder);
      }
    }
  }

}
