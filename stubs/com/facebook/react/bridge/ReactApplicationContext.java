// Stand-in for React Native's ReactApplicationContext (the engine is not served): the context,
// on the application, that the host hands to its packages and modules.
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {
    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }
}
