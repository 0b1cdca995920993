/*
 * activeRequests holds WebResponse objects keyed by URL so that later page loads can take them.
 * preRequest fetches a URL through the Retrofit service and blocks until the response or error has
 * been passed to ResponseHandler or ErrorHandler, both keyed by the URL as given. awaitRequest
 * finds a stored response whose URL matches the requested one regardless of query parameter order.
 * It removes that response from the map and blocks until its download flag is set, writing
 * mismatch reasons to the step cache.
 */
package prerequest;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;

import app.album.select.ErrorConsumer;
import app.dispatch.ResultConsumer;
import app.log.AppLogger;
import app.prerequest.PreRequestsStepCache;
import app.prerequest.WebResponse;

import com.lorvodex.rn.bridge.prerequest.RnResourceService;

import config3.ConfigHolder;
import config3.XYConfigCenterImpl;

import kotlin.Unit;
import kotlin.text.StringsKt;

import kotlin.collections.CollectionsKt;

import retrofit2.RetrofitHolder;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;

import tasks.ThreadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public final class PreRequestManager {
    /**
     * Shared across threads; awaitRequest removes each entry it returns, so a stored response is
     * handed out at most once.
     */
    public static final ConcurrentHashMap<String, WebResponse> activeRequests = new ConcurrentHashMap();

    public static WebResponse awaitRequest(String url, PreRequestsStepCache cache) throws InterruptedException {
        Uri uri = Uri.parse(url);
        Set<String> uriParams = uri.getQueryParameterNames();
        String uriPath = uri.getPath();

        Set<Map.Entry<String, WebResponse>> cacheEntries = activeRequests.entrySet();
        String matchedUrl = url;

        for (Map.Entry<String, WebResponse> entry : cacheEntries) {
            String cachedUrl = entry.getKey();
            WebResponse response = entry.getValue();
            Uri cachedUri = Uri.parse(cachedUrl);

            if (!Intrinsics.areEqual(cachedUri.getAuthority(), uri.getAuthority()) || !Intrinsics.areEqual(cachedUri.getPath(), uriPath)) {
                continue;
            }

            Set<String> cachedParams = cachedUri.getQueryParameterNames();
            // Different parameter counts rule the entry out. The error message is overwritten for
            // each compared entry, so after the loop it holds the reason for the last mismatch, or
            // null on a match.
            if (cachedParams.size() != uriParams.size()) {
                cache.setErrorMessage("PARAMS_SIZE_ERROR");
                continue;
            }

            if (uriParams.containsAll(cachedParams)) {
                ArrayList uriValueList = new ArrayList(CollectionsKt.collectionSizeOrDefault(uriParams, 10));
                for (String param : uriParams) {
                    uriValueList.add(uri.getQueryParameter(param));
                }
                // Values are collected apart from their names; each name's value is checked below too.
                Set uriValues = CollectionsKt.toSet(uriValueList);

                ArrayList cachedValueList = new ArrayList(CollectionsKt.collectionSizeOrDefault(cachedParams, 10));
                for (String param : cachedParams) {
                    cachedValueList.add(cachedUri.getQueryParameter(param));
                }
                Set cachedValues = CollectionsKt.toSet(cachedValueList);

                // Counts distinct values: ?a=1&b=1 gives one value and ?a=1&b=2 gives two, so
                // those two URLs fail here.
                if (uriValues.size() != cachedValues.size()) {
                    cache.setErrorMessage("PARAMS_VALUE_SIZE_ERROR");
                    continue;
                }

                // For example, ?a=1&b=2 and ?b=2&a=1 match, while ?a=1&b=2 and ?a=2&b=1 pass the
                // set check but fail sameValues.
                if (uriValues.containsAll(cachedValues) && sameValues(uri, cachedUri, uriParams)) {
                    matchedUrl = cachedUrl;
                    cache.setErrorMessage(null);
                    break;
                }

                cache.setErrorMessage("PARAMS_VALUE_ERROR");
            } else {
                cache.setErrorMessage("PARAMS_ERROR");
            }
        }

        if (!activeRequests.containsKey(matchedUrl)) {
            return null;
        }

        // Another thread may remove the same key between the check and remove(), in which case
        // null comes back.
        WebResponse response = activeRequests.containsKey(matchedUrl) ? activeRequests.remove(matchedUrl) : null;
        if (response == null) {
            return response;
        }

        if (!response.isDownload()) {
            Object monitor = response.getLock();
            synchronized (monitor) {
                // wait() has no timeout, so this thread stays blocked until a notify on the same
                // lock finds isDownload true; the loop also absorbs spurious wakeups. An interrupt
                // ends the wait with InterruptedException.
                while (!response.isDownload()) {
                    response.getLock().wait();
                }
                Unit unit = Unit.INSTANCE;
            }
        }
        return response;
    }

    public static void preRequest(String url, Map headers, WebResponse response, HashMap extraHeaders) {
        AppLogger.info("preRequest", "url触发请求:" + url);

        HashMap clients = RetrofitHolder.clients;
        RnResourceService service = (RnResourceService) RetrofitHolder.RetrofitClients.getService(RnResourceService.class);

        LinkedHashMap requestHeaders = new LinkedHashMap();
        if (headers != null) {
            Set<Map.Entry> entries = headers.entrySet();
            for (Map.Entry entry : entries) {
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                // Null keys or values are dropped, and User-Agent is never copied from the
                // caller's headers.
                if (key != null && value != null && !Intrinsics.areEqual(key, "User-Agent")) {
                    requestHeaders.put(key, value);
                }
            }
        }

        String cookie = CookieManager.getInstance().getCookie(url);
        if (cookie != null) {
            requestHeaders.put("Cookie", cookie);
        }

        if (!extraHeaders.isEmpty()) {
            // Put last, so extra headers replace caller headers or the cookie with the same name;
            // extraHeaders must not be null.
            requestHeaders.putAll(extraHeaders);
        }

        String processedUrl = url == null ? "" : url;
        if (!TextUtils.isEmpty(processedUrl)) {
            Uri uri = Uri.parse(processedUrl);
            if (!TextUtils.isEmpty(uri.getQueryParameter("sid"))) {
                String sid = uri.getQueryParameter("sid");
                // Removes the sid parameter from the URL that is fetched. The replacements run in
                // this order so that a following parameter keeps its '?': ?sid=abc&x=1 becomes
                // ?x=1, ?sid=abc disappears, and x=1&sid=abc becomes x=1.
                processedUrl = StringsKt.replace(processedUrl, "?sid=" + sid + "&", "?", false);
                processedUrl = StringsKt.replace(processedUrl, "?sid=" + sid, "", false);
                processedUrl = StringsKt.replace(processedUrl, "&sid=" + sid, "", false);
                processedUrl = StringsKt.replace(processedUrl, "sid=" + sid, "", false);
            }
        }

        XYConfigCenterImpl configCenter = ConfigHolder.instance;
        Long defaultValue = 3000L;
        long timeout = ((Number) configCenter.getNonNullValueJustOnce("rn_pre_request_timeout", new LongTypeToken().getType(), defaultValue)).longValue();

        // observeOn moves result handling to an IO dispatcher, and timeout fails the stream if no
        // response arrives within the limit.
        Observable observable = service.getResponseFromRn(processedUrl, requestHeaders)
                .observeOn(ThreadManager.newIoDispatcher())
                .timeout(timeout, TimeUnit.MILLISECONDS);

        // Both handlers are keyed by the original url, which still carries any sid, not by
        // processedUrl.
        ResponseHandler onSuccess = new ResponseHandler(url, response);
        ErrorConsumer successConsumer = new ErrorConsumer(20, onSuccess);

        ErrorHandler onError = new ErrorHandler(url, response);
        ResultConsumer errorConsumer = new ResultConsumer(23, onError);

        observable.blockingSubscribe(successConsumer, errorConsumer);
    }

    private static boolean sameValues(Uri uri, Uri cachedUri, Set<String> names) {
        for (String name : names) {
            if (!TextUtils.equals(uri.getQueryParameter(name), cachedUri.getQueryParameter(name))) {
                return false;
            }
        }
        return true;
    }
}
