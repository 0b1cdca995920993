/*
 * Removes a client's binder from its EventBroadcaster when that client's process dies, using the
 * client id given at construction.
 */
package app.ipc;

import android.os.IBinder;

public final class BinderDeathRecipient implements IBinder.DeathRecipient {

  public final EventBroadcaster owner;
  public final int clientId;

  public BinderDeathRecipient(EventBroadcaster owner, int clientId) {
    super();
    this.owner = owner;
    this.clientId = clientId;
  }

  @Override
  public final void binderDied() {
    owner.listeners.remove(Integer.valueOf(clientId));
  }
}
