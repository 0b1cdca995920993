/*
 * An OkHttp Interceptor that holds a shared AtomicReference to a CallState.ResponseHandler. In
 * intercept, it casts the chain's call to CronetCall.
 */
package net.fenbevio;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class CronetInterceptor implements Interceptor
{
    public final AtomicReference<CallState.ResponseHandler> callRef;

    public CronetInterceptor(final CallState callState, final CronetCallFactory cronetCallFactory, AtomicReference<CallState.ResponseHandler> callRef)
    {
        this.callRef = callRef;
    }

    @Override
    public final Response intercept(Chain chain) throws IOException
    {
        // The cast throws ClassCastException in any chain whose call did not come from
        // CronetCallFactory.
        final CronetCallFactory.CronetCall call = (CronetCallFactory.CronetCall)chain.call();
        throw null;
    }
}
