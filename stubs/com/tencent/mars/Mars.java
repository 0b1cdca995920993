package com.tencent.mars;

import android.content.Context;
import android.os.Handler;

/**
 * Stand-in for Tencent Mars, the native network engine behind the long link (not served; its
 * native libraries don't load on the JVM): init keeps the context and handler it is given; no
 * engine runs, so no connection is made.
 */
public final class Mars {
    private static Context context;
    private static Handler handler;
    static boolean created;

    private Mars() {
    }

    public static void init(Context ctx, Handler hdl) {
        context = ctx;
        handler = hdl;
    }

    /** The engine's start once init has run; the transport is StnLogic's (see there). */
    public static void onCreate(boolean isFirstStartup) {
        created = true;
    }
}
