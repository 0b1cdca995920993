package app.storage;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableMap;
import com.reactnativecommunity.asyncstorage.next.AsyncStorageError;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class StorageErrorHandler extends kotlin.coroutines.AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final Callback callback;

    public StorageErrorHandler(Callback callback) {
        super(CoroutineExceptionHandler.Key.d);
        this.callback = callback;
    }

    @Override
    public final void handleException(kotlin.coroutines.CoroutineContext context, Throwable exception) {
        WritableMap errorMap = Arguments.createMap();
        if (!(exception instanceof AsyncStorageError)) {
            errorMap.putString("message", "Unexpected AsyncStorage error: " + exception.getLocalizedMessage());
        } else {
            errorMap.putString("message", ((AsyncStorageError) exception).getErrorMessage());
        }
        Object[] args = { errorMap };
        this.callback.invoke(args);
    }
}
