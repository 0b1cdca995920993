/*
 * Keeps process-wide HTTP state in static fields: a lazily built Gson, the platform's trust
 * manager, an SSL socket factory built on that trust manager, a shared connection pool and an
 * executor service. The static block runs once, when the class is first used. Static initializers
 * run in source order, so trustManager and connectionPool are already set before the block reads
 * them. If the platform cannot create a TLS context, the class fails to load.
 */
package app.network.call;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.lorvodex.skynet.gson.GsonHelper;

import java.security.GeneralSecurityException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import net.jalvovia.HttpClientBuilder;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.internal.platform.Platform;

public final class HttpClientHolder {
    public static OkHttpClient client;
    public static Gson gson;
    public static final X509TrustManager trustManager = Platform.get().platformTrustManager();
    public static final SSLSocketFactory sslSocketFactory;
    /**
     * Keeps at most 20 idle connections and closes each one after it has been idle for 180
     * seconds.
     */
    public static final ConnectionPool connectionPool = new ConnectionPool(20, 180L, TimeUnit.SECONDS);
    public static final ExecutorService executor;

    public static Gson getGson() {
        // The Gson is built on the first call without any locking, so threads that race here may
        // each build an equally configured Gson, and the last one assigned is kept.
        if (gson == null) {
            Gson defaultGson = GsonHelper.a_6;
            GsonBuilder builder = new GsonBuilder();
            // Characters such as <, > and & are written as they are instead of as unicode escapes.
            builder.disableHtmlEscaping();
            Class<Boolean> boxedBooleanClass = Boolean.class;
            Class<Boolean> primitiveBooleanClass = Boolean.TYPE;
            TypeAdapter<Boolean> booleanAdapter = GsonHelper.b;
            builder.registerTypeAdapter(boxedBooleanClass, booleanAdapter);
            // The same adapter is registered for Boolean and for boolean, so boxed and primitive
            // fields both use it.
            builder.registerTypeAdapter(primitiveBooleanClass, booleanAdapter);
            gson = builder.create();
        }

        return gson;
    }

    static {
        SSLSocketFactory socketFactory;

        try {
            SSLContext sslContext = Platform.get().newSSLContext();
            X509TrustManager[] trustManagers = new X509TrustManager[]{trustManager};
            // Null key managers mean no client certificate is offered, and null randomness makes
            // the context use its default source.
            sslContext.init(null, (TrustManager[]) trustManagers, null);
            socketFactory = sslContext.getSocketFactory();
        } catch (GeneralSecurityException error) {
            // Because this is thrown from a static initializer, it surfaces as
            // ExceptionInInitializerError on first use of the class, and later uses get
            // NoClassDefFoundError.
            throw new AssertionError("No System TLS", error);
        }

        sslSocketFactory = socketFactory;
        HttpClientBuilder builder = new HttpClientBuilder();
        // Only the dispatcher's executor service is kept from the built client.
        ExecutorService executorService = builder.build().okHttpClient.dispatcher().executorService();
        executor = executorService;
    }
}
