/*
 * Error callback for a pre-request. Given the Throwable, it records the HTTP status (only for
 * HttpException) and a timestamp on the ResourceState registered under cacheKey. It then stores
 * the error text on the WebResponse and prints the stack trace.
 */
package prerequest;

import app.prerequest.WebResponse;

import kotlin.jvm.functions.Function1;

import retrofit2.HttpException;

import kotlin.jvm.internal.Lambda;

import resource.ResourceState;

import java.util.concurrent.ConcurrentHashMap;

public final class ErrorHandler extends Lambda implements Function1 {
    public final String cacheKey;
    public final WebResponse resource;

    public ErrorHandler(String cacheKey, WebResponse resource) {
        super(1);
        this.cacheKey = cacheKey;
        this.resource = resource;
    }

    @Override
    public final Object invoke(Object error) {
        Throwable throwable = (Throwable) error;
        ConcurrentHashMap states = ResourceState.states;
        ResourceState state = ResourceState.Registry.find(cacheKey);
        // Non-HTTP errors, such as a timeout, leave errorCode as it was.
        if (throwable instanceof HttpException && state != null) {
            state.errorCode = ((HttpException) throwable).code();
        }

        if (state != null) {
            state.timestamp = System.currentTimeMillis();
        }

        String message = throwable.toString();
        // The message is the Throwable's toString(), so it includes the exception class name.
        resource.setErrorMessage(message);
        throwable.printStackTrace();

        return kotlin.Unit.INSTANCE;
    }
}
