package app.netcore.ipc;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * A process's callback of the long-link service: told each message the long link pushes.
 */
public interface LonglinkCallback extends IInterface {
    void onPush(int cmdId, byte[] data) throws RemoteException;
}
