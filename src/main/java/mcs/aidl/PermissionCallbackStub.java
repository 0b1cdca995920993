/*
 * Receiving side of a Binder callback that reports the result of a notification permission
 * request. Code 1 means success; code 2 means failure and carries an int code followed by a string
 * message. Both codes clear the holder's deadline, call the stored callback and then set it to
 * null, so a repeated transaction finds no callback to call. A descriptor query returns the
 * interface name, and any other code goes to Binder's default handling.
 */
package mcs.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.heytap.msp.push.callback.INotificationPermissionCallback;

import push.NotificationPermissionManager.PermissionCallbackHolder;

public abstract class PermissionCallbackStub extends Binder implements IInterface {
   public PermissionCallbackStub() {
      // attachInterface makes queryLocalInterface return this object for the same descriptor
      // within the process.
      this.attachInterface(this, "com.mcs.aidl.INotifiPermissionCallback");
   }

   public IBinder asBinder() {
      return this;
   }

   public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      boolean handled;
      if (code != 1) {
         if (code != 2) {
            // This value is IBinder.INTERFACE_TRANSACTION, the standard query that returns the
            // interface descriptor.
            if (code != 1598968902) {
               return super.onTransact(code, data, reply, flags);
            }

            reply.writeString("com.mcs.aidl.INotifiPermissionCallback");
            handled = true;
         } else {
            data.enforceInterface("com.mcs.aidl.INotifiPermissionCallback");
            // code is reused here to hold the failure code read from the parcel.
            code = data.readInt();
            String message = data.readString();
            // Every concrete subclass must be a PermissionCallbackHolder; any other subclass
            // throws ClassCastException on codes 1 and 2.
            PermissionCallbackHolder holder = (PermissionCallbackHolder)this;
            holder.deadline = 0L;
            INotificationPermissionCallback callback = holder.callback;
            if (callback != null) {
               callback.onFail(code, message);
            }

            holder.callback = null;
            reply.writeNoException();
            handled = true;
         }
      } else {
         data.enforceInterface("com.mcs.aidl.INotifiPermissionCallback");
         PermissionCallbackHolder holder = (PermissionCallbackHolder)this;
         holder.deadline = 0L;
         INotificationPermissionCallback callback = holder.callback;
         if (callback != null) {
            callback.onSuccess();
         }

         holder.callback = null;
         reply.writeNoException();
         handled = true;
      }

      return handled;
   }
}
