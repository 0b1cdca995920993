package interceptors;

import app.core.helpers.ErrorContext;
import app.network.call.LoggingErrorHandler;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * An application interceptor of the main and React Native clients (NetworkInitializer): a request
 * that fails (no answer: the connection, a timeout) is told to the clients' error handler, and the
 * caller still gets the failure.
 */
public final class ErrorInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            return chain.proceed(chain.request());
        } catch (IOException e) {
            LoggingErrorHandler.instance.handleError(e, new ErrorContext());
            throw e;
        }
    }
}
