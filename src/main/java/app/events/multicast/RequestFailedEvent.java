package app.events.multicast;

import java.io.IOException;

import okhttp3.Call;

import function.Function1;

import rz.m;

import net.jalvovia.NoopEventListener;

/**
 * Replays requestFailed with the captured call and exception on the listener given to invoke.
 */
public final class RequestFailedEvent extends m implements Function1 {
    public final Call call;
    public final IOException exception;

    public RequestFailedEvent(Call call, IOException exception) {
        super(1);
        this.call = call;
        this.exception = exception;
    }

    @Override
    public final Object invoke(Object o) {
        ((NoopEventListener) o).requestFailed(call, exception);
        return fz.m.a;
    }
}
