package com.tencent.mars;

/**
 * Stand-in for Mars's life-cycle events (not served; native code): the engine is told the long
 * link's service is going away (see Mars.onCreate).
 */
public class BaseEvent {
    public static void onDestroy() {
        Mars.created = false;
    }
}
