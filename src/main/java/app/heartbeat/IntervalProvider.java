/*
 * Supplies the heartbeat interval from the shared config; as the initializer of a lazy it is read
 * once, so later config changes are not picked up.
 */
package app.heartbeat;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * 提供心跳消息的发送间隔
 */
public final class IntervalProvider extends Lambda implements Function0 {
    public static final IntervalProvider instance = new IntervalProvider();

    public IntervalProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return SdkContextHolder.cacheState.timeRangeInterval;
    }
}
