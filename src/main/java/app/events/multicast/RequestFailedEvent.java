/*
 * Captures a Call and the IOException raised while sending its request. invoke passes both to
 * requestFailed on the NoopEventListener it is handed.
 */
package app.events.multicast;

import java.io.IOException;

import okhttp3.Call;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import net.jalvovia.NoopEventListener;

public final class RequestFailedEvent extends Lambda implements Function1 {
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
        return kotlin.Unit.INSTANCE;
    }
}
