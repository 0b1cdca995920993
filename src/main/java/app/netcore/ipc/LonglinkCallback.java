package app.netcore.ipc;

import android.os.IInterface;

/**
 * Declares no methods of its own, only asBinder from IInterface.
 */
public interface LonglinkCallback extends IInterface {
}
