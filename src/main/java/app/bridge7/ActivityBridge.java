package app.bridge7;

import android.app.Activity;

import kotlin.coroutines.Continuation;
/**
 * The type parameter T appears in neither method.
 */
public interface ActivityBridge<T> {
    void dispatch(Activity activity, Object value);
    Object request(String key, Continuation continuation);
}
