/*
 * Runnable that, when run, passes the Context stored at construction to the stored callback.
 */
package rx;

import android.content.Context;

import kotlin.jvm.functions.Function1;

public final class ContextCallbackRunnable implements Runnable {
    public final Function1 callback;
    public final Context context;

    public ContextCallbackRunnable(Context context, Function1 action) {
        this.context = context;
        this.callback = action;
    }

    @Override
    public void run() {
        this.callback.invoke(this.context);
    }
}
