/*
 * Pairs a Call with the Response whose headers were read. invoke passes both to responseHeadersEnd
 * on the listener it receives, and every listener gets the same Response reference.
 */
package app.events.multicast;

import okhttp3.Call;
import okhttp3.Response;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import net.jalvovia.NoopEventListener;

public final class ResponseHeadersEndEvent extends Lambda implements Function1 {
    public final Call call;
    public final Response response;

    public ResponseHeadersEndEvent(Call call, Response response) {
        super(1);
        this.call = call;
        this.response = response;
    }

    @Override
    public final Object invoke(Object o) {
        ((NoopEventListener) o).responseHeadersEnd(call, response);
        return kotlin.Unit.INSTANCE;
    }
}
