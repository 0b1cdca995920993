/*
 * Captures a Call and the response-body byte count. invoke reports that long to responseBodyEnd on
 * each listener it is applied to, the same value every time.
 */
package app.events.multicast;

import okhttp3.Call;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import net.jalvovia.NoopEventListener;

public final class ResponseBodyEndEvent extends Lambda implements Function1 {
    public final Call call;
    public final long byteCount;

    public ResponseBodyEndEvent(Call call, long byteCount) {
        super(1);
        this.call = call;
        this.byteCount = byteCount;
    }

    @Override
    public final Object invoke(Object o) {
        ((NoopEventListener) o).responseBodyEnd(call, byteCount);
        return kotlin.Unit.INSTANCE;
    }
}
