/*
 * Stateless singleton Function1 given to the frame monitor event subscription; it receives each
 * FrameMonitorBase event and returns Unit.
 */
package app.reactnative.monitor;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FrameFpsTraceAction extends Lambda implements Function1 {
    public static final FrameFpsTraceAction INSTANCE = new FrameFpsTraceAction();
    public FrameFpsTraceAction() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        // An argument that is not a FrameMonitorBase fails the cast with ClassCastException.
        FrameMonitorBase event = (FrameMonitorBase) obj;
        Intrinsics.areEqual(null, "Trace_Frame_FPS");
        return Unit.INSTANCE;
    }
}
