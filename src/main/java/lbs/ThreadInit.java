/*
 * Creates and starts the "MakeUperThread" HandlerThread behind MakeUpRequester's handler. Starting
 * it here matters because HandlerThread.getLooper returns null for a thread that was never
 * started.
 */
package lbs;

import android.os.HandlerThread;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ThreadInit extends Lambda<Object> implements Function0<Object> {

    public static final ThreadInit INSTANCE = new ThreadInit();

    public ThreadInit() {
        super(0);
    }

    @Override
    public final Object invoke() {
        HandlerThread thread = new HandlerThread("MakeUperThread");
        thread.start();
        return thread;
    }
}
