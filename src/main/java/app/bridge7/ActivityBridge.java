package app.bridge7;

import android.app.Activity;

import kotlin.coroutines.Continuation;
/**
 * A clipboard-code handler: request resolves the text to a T (null for no match), dispatch opens
 * what that T names.
 */
public interface ActivityBridge<T> {
    void dispatch(Activity activity, T value);
    Object request(String key, Continuation<? super T> continuation);
}
