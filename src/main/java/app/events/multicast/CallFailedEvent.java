/*
 * Captures a Call and the IOException that ended it. Each invoke replays both to callFailed on the
 * listener it receives, so every listener gets the same exception object.
 */
package app.events.multicast;

import java.io.IOException;

import okhttp3.Call;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import net.jalvovia.NoopEventListener;

public final class CallFailedEvent extends Lambda implements Function1 {
    public final Call call;
    public final IOException exception;

    public CallFailedEvent(Call call, IOException exception) {
        super(1);
        this.call = call;
        this.exception = exception;
    }

    @Override
    public final Object invoke(Object o) {
        ((NoopEventListener) o).callFailed(call, exception);
        return kotlin.Unit.INSTANCE;
    }
}
