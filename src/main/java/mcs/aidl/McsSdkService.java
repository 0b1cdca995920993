/*
 * Binder interface with one call, sendBundle, plus a client-side Proxy that marshals it over an
 * IBinder. The proxy writes the interface token, an int 1 marking that a Bundle follows, and then
 * the Bundle. It sends FIRST_CALL_TRANSACTION synchronously and rethrows any remote exception
 * found in the reply. The receiving side must check the same descriptor and read the fields in the
 * same order.
 */
package mcs.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface McsSdkService extends IInterface {
   void sendBundle(Bundle bundle) throws RemoteException;

   public abstract static class Stub extends Binder implements McsSdkService {
      public static final int version = 0;

      public static final class Proxy implements McsSdkService {
         public final IBinder remote;

         public Proxy(IBinder remote) {
            this.remote = remote;
         }

         public final IBinder asBinder() {
            return this.remote;
         }

         public final void sendBundle(Bundle bundle) throws RemoteException {
            // Both parcels are taken from the pool and recycled in finally, even when transact or
            // readException throws.
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.mcs.aidl.IMcsSdkService");
               data.writeInt(1);
               // bundle must be non-null, since writeToParcel is called on it directly.
               bundle.writeToParcel(data, 0);
               if (!this.remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0)) {
                  int version = Stub.version;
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
