/*
 * Error counterpart of FlowConsumer. Kind 0 hands the Throwable and the stored TrackEvent to the
 * receiver's helper. Any other kind reports it to UploaderFlow.onTokenRequestError with the stored
 * listener.
 */
package app.rxadapter;

import com.lorvodex.uploader.api.UploaderResultListener;
import com.lorvodex.uploader.api.internal.UploaderFlow;
import track.TrackEvent;
import xx.g;

public final class FlowErrorConsumer implements g {
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public FlowErrorConsumer(int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void accept(Object value) {
        int kind = this.kind;
        Object argument = this.argument;
        Object receiver = this.receiver;
        // Every kind treats the value as a Throwable; only kind 0 needs receiver to be a
        // TrackingClient.
        switch (kind) {
            case 0:
                ((TrackingClient) receiver).helper.handle((Throwable) value, (TrackEvent) argument);
                return;
            default:
                UploaderFlow.onTokenRequestError((UploaderFlow) receiver, (UploaderResultListener) argument, (Throwable) value);
                return;
        }
    }
}
