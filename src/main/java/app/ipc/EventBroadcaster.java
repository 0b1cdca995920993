/*
 * Keeps remote listeners' binders keyed by client id and sends each event to every one of them
 * over IPC. Entries can be removed by BinderDeathRecipient while a dispatch is running; the
 * concurrent map lets that happen during iteration without a ConcurrentModificationException.
 */
package app.ipc;

import android.os.IBinder;
import android.os.RemoteException;

import app.dispatch2.RemoteTransfer;

import com.lorvodex.android.xhscomm.event.Event;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class EventBroadcaster {

  public final ConcurrentHashMap listeners = new ConcurrentHashMap();

  // Delivers the event to every registered binder; the last RemoteException is rethrown after all were tried.
  public final void dispatch(Event event) throws RemoteException {
    String eventType = event.type;
    RemoteException caughtException = null;
    Iterator regClientId = listeners.entrySet().iterator();
    while (regClientId.hasNext()) {
      Map.Entry entry = (Map.Entry) regClientId.next();
      IBinder binder = (IBinder) entry.getValue();
      RemoteTransfer transfer = RemoteTransfer.RemoteTransferStub.asInterface(binder);
      // A client whose binder yields no RemoteTransfer is skipped without error.
      if (transfer == null) {
        continue;
      }
      try {
        transfer.dispatch(event);
      } catch (RemoteException e) {
        // Each failure overwrites the previous one, and the loop still reaches the remaining
        // clients.
        caughtException = e;
        caughtException.printStackTrace();
      }
    }
    if (caughtException != null) {
      throw caughtException;
    }
  }
}
