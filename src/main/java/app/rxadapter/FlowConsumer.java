/*
 * Dispatches a received value by kind. Kind 0 passes it as a Throwable, with the stored
 * TrackEvent, to the receiver's helper. Every other kind passes it as a List, with the stored
 * listener, to UploaderFlow.onTokensReceived.
 */
package app.rxadapter;

import com.lorvodex.uploader.api.UploaderResultListener;
import com.lorvodex.uploader.api.internal.UploaderFlow;
import java.util.List;
import track.TrackEvent;
import xx.g;

public final class FlowConsumer implements g {
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public FlowConsumer(int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void accept(Object value) {
        int kind = this.kind;
        Object argument = this.argument;
        Object receiver = this.receiver;
        // receiver and argument must match this kind's casts, or a ClassCastException is thrown
        // here.
        switch (kind) {
            case 0:
                ((TrackingClient) receiver).helper.handle((Throwable) value, (TrackEvent) argument);
                return;
            default:
                UploaderFlow.onTokensReceived((UploaderFlow) receiver, (UploaderResultListener) argument, (List) value);
                return;
        }
    }
}
