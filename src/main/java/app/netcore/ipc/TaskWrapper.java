/*
 * Defines a task object that can cross processes, exposing its payload, a status notification and
 * a payload send. It also provides a proxy that turns each of these calls into a synchronous
 * binder transaction. Callers in another process reach the task through TaskWrapperProxy, which
 * blocks until the other side replies.
 */
package app.netcore.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 任务封装、保证可通过IPC发送此消息
 */
public interface TaskWrapper extends IInterface {

    //获取负载
    byte[] getPayload() throws RemoteException;

    /**
     * Carries two error codes, a primary one and a local one, in that order.
     */
    void notifyStatus(int errCode, int localErrCode) throws RemoteException;

    //  发送数据
    void sendPayload(byte[] data) throws RemoteException;

    /**
     * Base for binder-side implementations; its nested proxy is what remote callers receive.
     */
    abstract class TaskWrapperStub extends Binder implements TaskWrapper {
        /**
         * Zero flags make every proxy call two-way, so each call waits for a reply.
         */
        public static final int NO_FLAGS = 0;

        public static final class TaskWrapperProxy implements TaskWrapper {
            public final IBinder remote;

            public TaskWrapperProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final byte[] getPayload() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                byte[] payload;
                try {
                    data.writeInterfaceToken("com.lorvodex.xynetcore.remote.ITaskWrapper");

                    // The transaction codes here are 1 for getPayload, 2 for sendPayload and 3 for
                    // notifyStatus; the serving side must use the same numbers.
                    if (!remote.transact(1, data, reply, NO_FLAGS)) {
                    }

                    // readException rethrows any exception the remote side wrote, before the
                    // payload is read.
                    reply.readException();
                    // createByteArray returns null if the other side wrote a null array.
                    payload = reply.createByteArray();
                    return payload;
                } finally {
                    reply.recycle();
                    // Both parcels go back to the pool even when transact or readException throws.
                    data.recycle();
                }

            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final void notifyStatus(int errCode, int localErrCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.lorvodex.xynetcore.remote.ITaskWrapper");
                    data.writeInt(errCode);
                    data.writeInt(localErrCode);
                    if (!remote.transact(3, data, reply, NO_FLAGS)) {
                    }

                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public final void sendPayload(byte[] payload) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.lorvodex.xynetcore.remote.ITaskWrapper");
                    data.writeByteArray(payload);
                    if (!remote.transact(2, data, reply, NO_FLAGS)) {
                    }

                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }
        }

    }
}
