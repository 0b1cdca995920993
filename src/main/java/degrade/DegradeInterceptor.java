/*
 * Passes each request on unchanged and, when the response status is 588, records the request's
 * encoded path as degraded for its host in DegradeCache. The response is returned as received in
 * every case.
 */
package degrade;

import java.io.IOException;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.jalvovia.NetworkInterceptor;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import kotlin.jvm.internal.Intrinsics;

public final class DegradeInterceptor implements NetworkInterceptor {

    @Override
    public final Response intercept(final Interceptor.Chain chain) throws IOException {
        final Request request = chain.request();
        request.url().host();
        request.url().encodedPath();
        final Response proceed = chain.proceed(request);

        // Status 588 marks the requested path of this host as degraded
        if (proceed.code() == 588) {
            String host = request.url().host();
            String path = request.url().encodedPath();
            final ConcurrentHashMap<String, Set<DegradeBean>> degradeMap = DegradeCache.degradeMap;
            Set<DegradeBean> set = degradeMap.get(host);
            if (set == null) {
                // putIfAbsent returns null when this call inserted the new one-element set, so the
                // path is already recorded and the block below is skipped; it returns the existing
                // set when another thread got there first.
                set = degradeMap.putIfAbsent(host, kotlin.collections.SetsKt.mutableSetOf(new DegradeBean[]{new DegradeBean(path, System.currentTimeMillis())}));
            }
            if (set != null) {
                // The set made by Kotlin's mutableSetOf is not synchronized, so the scan and add
                // happen under its monitor.
                synchronized (set) {
                    boolean found = true;
                    final Iterator<DegradeBean> iterator = set.iterator();
                    // Only paths are compared, so a path that is already present keeps its first
                    // start time.
                    do {
                        if (!iterator.hasNext()) {
                            found = false;
                            break;
                        }
                    } while (!Intrinsics.areEqual(iterator.next().path, path));
                    if (!found) {
                        set.add(new DegradeBean(path, System.currentTimeMillis()));
                    }
                }
                return proceed;
            }
        }
        return proceed;

    }
}
