/*
 * Wraps a secure-connect start as a one-argument function that forwards the captured Call to
 * secureConnectStart on the listener passed in.
 */
package app.events.multicast;

import okhttp3.Call;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import net.jalvovia.NoopEventListener;

public final class SecureConnectStartEvent extends Lambda implements Function1 {
    public final Call call;

    public SecureConnectStartEvent(Call call) {
        super(1);
        this.call = call;
    }

    @Override
    public final Object invoke(Object o) {
        ((NoopEventListener) o).secureConnectStart(call);
        return kotlin.Unit.INSTANCE;
    }
}
