/*
 * Call that forwards each method to the OkHttp call it was constructed with and adds no behavior
 * of its own.
 */
package app.network.call;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import okio.Timeout;

public final class WrappedCall implements Call {
    public final Call delegate;

    @Override
    public final Request request() {
        return this.delegate.request();
    }

    @Override
    public final Response execute() throws IOException {
        // This blocks and throws exactly as the delegate does; request, timeout and the state
        // queries all reflect the delegate as well.
        return this.delegate.execute();
    }

    @Override
    public final void enqueue(Callback callback) {
        this.delegate.enqueue(callback);
    }

    @Override
    public final void cancel() {
        this.delegate.cancel();
    }

    @Override
    public final boolean isExecuted() {
        return this.delegate.isExecuted();
    }

    @Override
    public final boolean isCanceled() {
        return this.delegate.isCanceled();
    }

    @Override
    public final Timeout timeout() {
        return this.delegate.timeout();
    }

    @Override
    public final Call clone() {
        // Returns the delegate's clone unwrapped, so a cloned call is not a WrappedCall.
        return this.delegate.clone();
    }


    public WrappedCall(Call call) {
        this.delegate = call;
    }
}
