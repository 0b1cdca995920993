/*
 * Success callback for a pre-request. It copies the Retrofit response's status, content type,
 * headers, cookies and body text onto the WebResponse, then stamps the ResourceState registered
 * under cacheKey and marks it complete. Exceptions, such as a failure reading the body, are
 * rethrown unwrapped, which leaves the state unstamped.
 */
package prerequest;

import app.prerequest.ResourceConfig;
import app.prerequest.WebResponse;

import kotlin.text.StringsKt;

import okhttp3.ResponseBody;

import kotlin.jvm.functions.Function1;

import retrofit2.Response;

import kotlin.jvm.internal.Lambda;

import resource.ResourceState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public final class ResponseHandler extends Lambda implements Function1 {
    public final String cacheKey;
    public final WebResponse resource;

    public ResponseHandler(String cacheKey, WebResponse resource) {
        super(1);
        this.cacheKey = cacheKey;
        this.resource = resource;
    }

    @Override
    public final Object invoke(Object response) {
        try {
            Response httpResponse = (Response) response;
            ConcurrentHashMap activeRequests = PreRequestManager.activeRequests;
            String key = cacheKey;
            // Without a key nothing is recorded, not even the body.
            if (key == null) {
                return kotlin.Unit.INSTANCE;
            }

            int statusCode = httpResponse.code();
            String contentType = httpResponse.headers().get("Content-Type");
            if (contentType == null) {
                contentType = "";
            }

            // Parameters are cut off: text/html; charset=utf-8 becomes text/html.
            if (StringsKt.contains(contentType, ";", false)) {
                contentType = StringsKt.split(contentType, new String[]{";"}, false, 0).get(0);
            }

            Collection values = httpResponse.headers().values("set-cookie");
            // Every set-cookie header value is kept, one list entry each.
            ArrayList cookies = new ArrayList(values);

            HashMap headers = new HashMap();
            Iterator iterator = httpResponse.headers().names().iterator();
            while (iterator.hasNext()) {
                String headerName = (String) iterator.next();
                // Headers.get returns the last value for a name, so a repeated header keeps only
                // one value in this map.
                String headerValue = httpResponse.headers().get(headerName);
                if (headerValue == null) {
                    headerValue = "";
                }
                headers.put(headerName, headerValue);
            }

            // The charset is fixed at UTF-8, whatever the Content-Type said.
            ResourceConfig config = new ResourceConfig(headers, cookies, statusCode, contentType, "UTF-8");
            resource.setResourceConfig(config);

            ResponseBody body = (ResponseBody) httpResponse.body();
            // string() reads the whole body into memory and closes it; a missing body stores null.
            resource.setBodyText(body != null ? body.string() : null);

            ConcurrentHashMap states = ResourceState.states;
            ResourceState state = ResourceState.Registry.find(key);
            if (state != null) {
                state.timestamp = System.currentTimeMillis();
            }

            ResourceState finalState = ResourceState.Registry.find(key);
            if (finalState != null) {
                // Marked complete only after the config and body are stored on the resource.
                finalState.markCompleted();
            }

            return kotlin.Unit.INSTANCE;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    // Rethrows the original throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
