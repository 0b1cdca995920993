package app.longlink.adapter;

/**
 * Implemented by the registries and the status dispatcher to react to the long link service
 * binding and unbinding.
 */
public interface ServiceListener {
    /**
     * Called when the service connection is established.
     */
    void onServiceConnected() throws android.os.RemoteException;

    /**
     * Called when the service connection is terminated.
     */
    void onServiceDisconnected();
}
