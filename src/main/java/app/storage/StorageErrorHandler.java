/*
 * Coroutine exception handler that reports a storage failure to a React Native callback as one map
 * with a message entry.
 */
package app.storage;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableMap;
import com.reactnativecommunity.asyncstorage.next.AsyncStorageError;

import h20.a0_2;

public final class StorageErrorHandler extends jz.a_2 implements a0_2 {
    public final Callback callback;

    public StorageErrorHandler(Callback callback) {
        super(a0_2.a_2.d);
        this.callback = callback;
    }

    @Override
    public final void handleException(jz.f context, Throwable exception) {
        WritableMap errorMap = Arguments.createMap();
        // An AsyncStorageError supplies its own text, while any other exception is prefixed; e.g.
        // a failure with message "disk full" becomes "Unexpected AsyncStorage error: disk full".
        if (!(exception instanceof AsyncStorageError)) {
            errorMap.putString("message", "Unexpected AsyncStorage error: " + exception.getLocalizedMessage());
        } else {
            errorMap.putString("message", ((AsyncStorageError) exception).getErrorMessage());
        }
        Object[] args = { errorMap };
        this.callback.invoke(args);
    }
}
