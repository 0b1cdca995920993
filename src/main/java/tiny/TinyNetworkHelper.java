/*
 * Holds static flags and context for a networking component, plus a request-signing entry point.
 * signRequest splits a URL into host, path and query and fills in a path when the URL has none. It
 * then passes the method, host, path, query and body to a native dispatcher and returns that
 * result as a string-to-string map. initLatch is a single-count latch that other code can wait on.
 */
package tiny;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.lorvodex.tiny.internal.CryptoHelper;
import com.lorvodex.tiny.internal.NativeDispatcher;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

import tracker.Tracker;

public final class TinyNetworkHelper {

    public static TinyConfig config;
    /**
     * released starts true; the other flags start false.
     */
    public static volatile boolean released = true;
    public static volatile boolean loaded;
    public static volatile boolean enabled;
    public static volatile boolean ready;
    public static volatile boolean paused;
    public static Tracker tracker;

    public static final CountDownLatch initLatch = new CountDownLatch(1);

    @SuppressLint({"StaticFieldLeak"})
    public static Context context;

    @SuppressWarnings("unchecked")
    public static Map<String, String> signRequest(String method, String url, byte[] body) throws MalformedURLException {
        // new URL throws MalformedURLException for an unparseable URL, before any flag is checked.
        URL realUrl = new URL(url);
        String domain = realUrl.getHost();
        String uri = realUrl.getPath();
        String query = realUrl.getQuery();
        // An empty path is replaced by a decoded prefix followed by the host. The first decoded
        // byte is XOR-adjusted before the bytes are read as UTF-8.
        if (TextUtils.isEmpty(uri)) {
            byte[] encodedData = "\u001f".getBytes(StandardCharsets.ISO_8859_1);
            byte[] extraData = "\u00c5\u0096".getBytes(StandardCharsets.ISO_8859_1);
            byte[] uriData = CryptoHelper.INSTANCE.decode(encodedData, extraData);
            uriData[0] = (byte) (uriData[0] ^ 0xfffffff5);
            uri =  new String(uriData, StandardCharsets.UTF_8) + realUrl.getHost();
        }
        // A missing query becomes empty, so the native call never receives a null query.
        if (query == null) {
            query = "";
        }

        Objects.requireNonNull(method);
        Objects.requireNonNull(uri);
        // Nothing is dispatched while the helper is not enabled; callers then get null rather than
        // a map.
        if (!enabled) {
            return null;
        }
        return (Map<String, String>) NativeDispatcher.dispatch(-1735694405, new Object[]{method, domain, uri, query, body});
    }

    public interface Callback2 {
        void onReady();
    }

    public abstract static class AbstractHandler {}
}
