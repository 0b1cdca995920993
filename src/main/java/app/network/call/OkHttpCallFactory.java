/*
 * Creates each call from the given OkHttpClient and returns it wrapped in a WrappedCall, which
 * forwards every method to the real call.
 */
package app.network.call;

import net.jalvovia.HttpCallFactory;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class OkHttpCallFactory implements HttpCallFactory {
    public final OkHttpClient client;

    @Override
    public final okhttp3.Call newCall(Request request) {
        Call call = this.client.newCall(request);
        return new WrappedCall(call);
    }


    public OkHttpCallFactory(OkHttpClient client) {
        this.client = client;
    }
}
