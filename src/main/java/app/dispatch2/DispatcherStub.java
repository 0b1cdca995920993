/*
 * Receives Binder transactions for the dispatcher interface and turns each into a call on the
 * BinderRegistry that this stub is cast to. Every handled code follows the same steps: check the
 * interface token, read the arguments in the order the caller wrote them, run the registry method
 * or lookup, then write the no-exception header and any result into the reply. Codes outside the
 * switch go to the Binder superclass.
 */
package app.dispatch2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Process;
import android.os.RemoteException;

import binder.BinderRegistry;

import com.lorvodex.android.xhscomm.bean.BinderBean;
import com.lorvodex.android.xhscomm.event.Event;

import registry.DispatchRegistry;

public abstract class DispatcherStub extends Binder implements IInterface {
    /**
     * Each handled call checks this token with enforceInterface, which throws SecurityException on
     * a mismatch, so a caller of another interface is rejected before any argument is read.
     */
    private static final String DESCRIPTOR = "com.lorvodex.android.xhscomm.IDispatcher";

    public DispatcherStub() {
        // Registers this object as the local implementation for the descriptor, so
        // queryLocalInterface on this binder in the same process returns the object itself.
        attachInterface(this, DESCRIPTOR);
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        BinderBean result;
        IBinder binderResult;
        // interface descriptor query
        if (code == 1598968902) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        BinderBean found = null;
        Event event = null;
        switch (code) {
            case 1:
                data.enforceInterface(DESCRIPTOR);
                String name = data.readString();
                // The cast requires every concrete subclass to be a BinderRegistry; any other
                // subclass fails here with a ClassCastException.
                BinderRegistry binderRegistry = (BinderRegistry) this;
                // The beans map is read inside a block synchronized on the registry object, so the
                // read is ordered with any other code that locks the same object.
                synchronized (binderRegistry) {
                    DispatchRegistry registry = binderRegistry.bindings;
                    Process.myPid();
                    Thread.currentThread().getName();
                    BinderBean binderBean = (BinderBean) registry.beans.get(name);
                    if (binderBean != null) {
                        found = binderBean;
                    }
                    result = found;
                }
                reply.writeNoException();
                // The leading int tells the caller whether a parcelable follows: 1 and then the
                // bean's data, or 0 when the name has no binding.
                if (result != null) {
                    reply.writeInt(1);
                    result.writeToParcel(reply, 1);
                    break;
                } else {
                    reply.writeInt(0);
                    break;
                }
            case 2:
                data.enforceInterface(DESCRIPTOR);
                data.readString();
                synchronized ((BinderRegistry) this) {
                    binderResult = null;
                }
                reply.writeNoException();
                reply.writeStrongBinder(binderResult);
                break;
            case 3:
                data.enforceInterface(DESCRIPTOR);
                // The reads must match the order the client wrote the index and binder; swapping
                // them would misparse the parcel.
                int index = data.readInt();
                IBinder binder = data.readStrongBinder();
                ((BinderRegistry) this).registerBinderAt(index, binder);
                reply.writeNoException();
                break;
            case 4:
                data.enforceInterface(DESCRIPTOR);
                String key = data.readString();
                String tag = data.readString();
                IBinder remoteBinder = data.readStrongBinder();
                ((BinderRegistry) this).registerBinder(key, tag, remoteBinder);
                reply.writeNoException();
                break;
            case 5:
                data.enforceInterface(DESCRIPTOR);
                String client = data.readString();
                ((BinderRegistry) this).removeClient(client);
                reply.writeNoException();
                break;
            case 6:
                data.enforceInterface(DESCRIPTOR);
                // A 0 flag passes a null event on to dispatchEvent; 1 means an Event parcel
                // follows and is unmarshalled first.
                if (data.readInt() != 0) {
                    event = Event.CREATOR.createFromParcel(data);
                }
                ((BinderRegistry) this).dispatchEvent(event);
                reply.writeNoException();
                break;
            default:
                return super.onTransact(code, data, reply, flags);
        }
        return true;
    }
}
