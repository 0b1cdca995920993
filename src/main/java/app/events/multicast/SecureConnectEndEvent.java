/*
 * Pairs a Call with the Handshake of its secure connection. invoke passes both to secureConnectEnd
 * on the listener it receives, sharing one Handshake reference across listeners.
 */
package app.events.multicast;

import okhttp3.Call;
import okhttp3.Handshake;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import net.jalvovia.NoopEventListener;

public final class SecureConnectEndEvent extends Lambda implements Function1 {
    public final Call call;
    public final Handshake handshake;

    public SecureConnectEndEvent(Call call, Handshake handshake) {
        super(1);
        this.call = call;
        this.handshake = handshake;
    }

    @Override
    public final Object invoke(Object o) {
        ((NoopEventListener) o).secureConnectEnd(call, handshake);
        return kotlin.Unit.INSTANCE;
    }
}
