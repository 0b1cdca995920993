/*
 * When a resource result arrives, this drops the pre-request responses tied to the resource key
 * and, if one is given, the page key. Every URL listed for a key in PreRequestProvider.matchedUrls
 * is removed from PreRequestManager.activeRequests. The key itself is then removed from
 * matchedUrls.
 */
package app.zalsavan;

import app.prerequest.WebResponse;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import prerequest.PreRequestManager;
import prerequest.PreRequestProvider;
import prerequest.ResourceListener;

public final class PreRequestCacheRemover implements ResourceListener {
    @Override
    public void onResult(String resourceKey, String pageKey) {

        ConcurrentHashMap<String, ArrayList<String>> pendingUrls = PreRequestProvider.matchedUrls;

// 检查并清理 Map1 (resourceKey -> URLs)
        if (pendingUrls.containsKey(resourceKey)) {
            // ConcurrentHashMap holds no null values, so null here means another thread removed
            // the key after containsKey. Only the key removal then runs.
            ArrayList<String> urlsToClean = pendingUrls.get(resourceKey);

            if (urlsToClean != null) {
                for (String url : urlsToClean) {
                    ConcurrentHashMap<String, WebResponse> cachingUrls = PreRequestManager.activeRequests;
                    if (url != null) {
                        cachingUrls.remove(url);
                    }

                }
            }
            pendingUrls.remove(resourceKey);
        }

// 检查并清理 Map2 (pageKey -> URLs)
        if (pageKey != null && pendingUrls.containsKey(pageKey)) {
            ArrayList<String> urlsToClean = pendingUrls.get(pageKey);

            if (urlsToClean != null) {
                for (String url : urlsToClean) {
                    ConcurrentHashMap<String, WebResponse> cachingUrls = PreRequestManager.activeRequests;
                    if (url != null) {
                        cachingUrls.remove(url);
                    }

                }
            }
            pendingUrls.remove(pageKey);
        }
    }
}
