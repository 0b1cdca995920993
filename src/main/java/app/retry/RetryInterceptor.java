/*
 * An OkHttp interceptor that retries calls declared with RetryConfig. It reads the annotation
 * through the Retrofit Invocation tag, builds a fresh RetryStrategy, then loops: proceed, and when
 * a failing status or thrown exception matches the rules, ask the strategy for the next target
 * request, decrement its count and wait intervalMs. Requests without the annotation pass through
 * unchanged. Because the strategy is built per call, retry counts are never shared between
 * requests.
 */
package app.retry;

import kotlin.collections.ArraysKt;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import degrade.DegradeBean;
import degrade.DegradeCache;
import app.log.AppLogger;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Invocation;

public abstract class RetryInterceptor implements Interceptor {
    @Override // okhttp3.Interceptor
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        boolean retryOnException;
        RetryStrategy retryStrategy = null;
        Request request = chain.request();
        RetryUtil retryUtil = (RetryUtil) request.tag(RetryUtil.class);
        Request retryRequest = null;
        if (retryUtil != null) {
            ArraysKt.toList((Object[]) null);
            throw null;
        }
        // Retrofit tags each request with the Invocation of the interface method that made it;
        // without it no annotation can be read.
        Invocation invocation = (Invocation) request.tag(Invocation.class);
        if (invocation != null) {
            Method method = invocation.method();
            // The method's own annotation comes first; only when it is absent is the declaring
            // class asked.
            RetryConfig retryConfig = (RetryConfig) (method.isAnnotationPresent(RetryConfig.class) ? method.getAnnotation(RetryConfig.class) : method.getDeclaringClass().getAnnotation(RetryConfig.class));
            if (retryConfig != null) {
                int maxRetries = retryConfig.maxRetries();
                int intervalMs = retryConfig.intervalMs();
                String backupRetryUrl = retryConfig.backupRetryUrl();
                String backupHost = retryConfig.backupHost();
                retryStrategy = new RetryStrategy(maxRetries, intervalMs, backupRetryUrl, backupHost, new HashSet(ArraysKt.toList(retryConfig.retryRules())), ArraysKt.toList(retryConfig.retryCustomOrder()));
            }
        }
        if (retryStrategy != null) {
            int intervalMs = retryStrategy.intervalMs;
            HashSet<RetryRule> retryRules = retryStrategy.retryRules;
            // Each retry is prepared from this original request, so a backup host or url never
            // builds on the previous attempt's changes.
            Request originalRequest = chain.request();
            while (true) {
                if (retryRequest == null) {
                    retryRequest = originalRequest;
                }
                try {
                    Response response = chain.proceed(retryRequest);
                    ConcurrentHashMap<String, Set<DegradeBean>> degradeMap = DegradeCache.degradeMap;
                    // isSuccessful means status 200 to 299; such a response ends the loop at once.
                    if (response.isSuccessful()) {
                        response.request().url().host();
                        return response;
                    }
                    int code = response.code();
                    // With the default rules a 503 or 404 is retried and a 400 returned as it is;
                    // RESPONSE_STATUS_NOT_2XX would retry any non-2xx code.
                    boolean retryOnResponse = retryRules.contains(RetryRule.RESPONSE_STATUS_NOT_2XX) || (retryRules.contains(RetryRule.RESPONSE_STATUS_500_TO_511) && 500 <= code && code < 512) || (retryRules.contains(RetryRule.RESPONSE_STATUS_404) && code == 404);
                    // A remainingRetries of zero or below, including the -1 default, returns the
                    // failing response instead.
                    if (retryOnResponse && retryStrategy.remainingRetries > 0) {
                        AppLogger.warn("DefaultRetryInterceptor", "The response fails, retry is performed! The response code is " + response.code());
                        // The target is prepared before the decrement, since prepareRetryRequest
                        // derives its order index from the current count.
                        retryRequest = retryStrategy.prepareRetryRequest(originalRequest);
                        retryStrategy.remainingRetries--;
                        if (intervalMs > 0) {
                            try {
                                // An interrupt ends the wait early and the flag is restored, but
                                // the retry still goes ahead.
                                Thread.sleep(intervalMs);
                            } catch (InterruptedException unused) {
                                Thread.currentThread().interrupt();
                            }
                        }
                        // Closing the discarded response releases its body and connection before
                        // the next proceed.
                        response.close();
                    } else if (retryOnResponse) {
                        AppLogger.warn("DefaultRetryInterceptor", "request fail, not retry, " + ("retryStrategy=" + retryStrategy));
                        return response;
                    } else {
                        return response;
                    }
                } catch (Exception e) {
                    ConcurrentHashMap<String, Set<DegradeBean>> degradeMap = DegradeCache.degradeMap;
                    // OCCUR_EXCEPTION retries any caught exception; the default OCCUR_IO_EXCEPTION
                    // covers only IOException, so a runtime exception is rethrown at once.
                    if (retryRules.contains(RetryRule.OCCUR_EXCEPTION) || (retryRules.contains(RetryRule.OCCUR_IO_EXCEPTION) && (e instanceof IOException))) {
                        retryOnException = true;
                    } else {
                        retryOnException = false;
                    }
                    if (retryOnException && retryStrategy.remainingRetries > 0) {
                        AppLogger.warn("DefaultRetryInterceptor", "The response exception, retry is performed! exception is " + e);
                        retryRequest = retryStrategy.prepareRetryRequest(originalRequest);
                        retryStrategy.remainingRetries--;
                        if (intervalMs > 0) {
                            try {
                                Thread.sleep(intervalMs);
                            } catch (InterruptedException unused) {
                                Thread.currentThread().interrupt();
                            }
                        }
                    } else if (retryOnException) {
                        AppLogger.error("DefaultRetryInterceptor", "retry complete, return response, retryStrategy=" + retryStrategy);
                        // With retries used up, the last exception propagates after an error log.
                        throw e;
                    } else {
                        throw e;
                    }
                }
            }
        } else {
            return chain.proceed(request);
        }
    }
}
