// Stand-in for React Native's RNLog (com.facebook.react.util; the engine is not served): the
// messages go to the Android log under the tag ReactNative.
package com.facebook.react.util;

import android.util.Log;

public final class RNLog {
    private static final String TAG = "ReactNative";

    private RNLog() {
    }

    /** A message for a developer. */
    public static void l(String message) {
        Log.i(TAG, message);
    }

    /** An error message. */
    public static void e(String message) {
        Log.e(TAG, message);
    }
}
