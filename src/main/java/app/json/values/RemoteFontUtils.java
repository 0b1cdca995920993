/*
 * Registers React Native fonts from local files or network URLs. loadFont sends a network URL to
 * downloadFont unless that font family is already marked "downloading". downloadFont records each
 * stage as a FontInfo in ReactBundleStore, and once the downloaded path arrives it calls loadFont
 * again with that local path. A local path becomes a Typeface registered with ReactFontManager,
 * and the true or false outcome is stored per family in ReactBundleStore.dynamicFlags. A failed
 * local load also removes the family from the persisted "local_font_map" config.
 */
package app.json.values;

import android.graphics.Typeface;
import android.net.Uri;

import app.bootstrap.AppContainer;
import app.bootstrap.HttpServiceProvider;
import app.download.DownloadManager;
import app.download3.DownloadPriority;
import app.log.AppLogger;
import app.log.BusinessType;
import app.lookup.EventBus;
import app.zalsavan.ReactBundleStore;
import app.task.TaskListener;
import app.track.FontDownloadErrorReporter;
import app.track.FontLoadCostReporter;

import com.facebook.react.views.text.ReactFontManager;
import com.google.gson.Gson;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import download.support.DownloadFacade;
import flags.FeatureFlags;
import app.bundle.FontInfo;
import app.bundle.FontMapHolder;
import com.facebook.common.util.UriUtil;

public final class RemoteFontUtils {
    /**
     * Download directory from CacheDirProvider, computed on the first getValue and reused
     * afterwards.
     */
    public static final kotlin.Lazy cacheDir = kotlin.LazyKt.lazy(CacheDirProvider.INSTANCE);

    /**
     * callback receives false on cancel or error. On success it is not called here; the result
     * comes instead from the loadFont call made in onMessage.
     */
    public static void downloadFont(final String url, final String fontFamily, final String downloadUrl, final Function1 callback) {
        HttpServiceProvider httpServiceProvider = AppContainer.Companion.getInstance().httpServiceProvider;
        DownloadFacade facade;
        // Without an HTTP service provider nothing is enqueued, so neither the stored FontInfo nor
        // callback changes.
        if (httpServiceProvider != null) {
            httpServiceProvider.setup();
            facade = DownloadFacade.INSTANCE;
        } else {
            facade = null;
        }
        if (facade != null) {
            DownloadManager.DownloadManagerDefaults.enqueueWithDefaults(facade, url, "", (String) cacheDir.getValue(), new TaskListener() {

                @Override
                public void onStart() {
                    // Saved with the remote url and the status "downloading", which is the status
                    // loadFont checks before starting another download.
                    FontInfo fontInfo = new FontInfo(url, fontFamily, downloadUrl, "downloading");
                    ReactBundleStore.saveFontInfo(fontInfo);
                    AppLogger.info(BusinessType.RN_LOG, "XhsReactUtils", "download " + url + " start");
                }

                @Override
                public void onPause() {
                }

                @Override
                public void onProgress(long downloadSize, long totalSize) {
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onRetry() {
                }

                @Override
                public void onCancel() {
                    // Cancel and error both leave the status "error". loadFont does not stop on
                    // that status, so a later loadFont call starts a new download.
                    FontInfo fontInfo = new FontInfo(url, fontFamily, downloadUrl, "error");
                    ReactBundleStore.saveFontInfo(fontInfo);
                    callback.invoke(false);
                }

                @Override
                public void onError(String error) {
                    FontInfo fontInfo = new FontInfo(url, fontFamily, downloadUrl, "error");
                    ReactBundleStore.saveFontInfo(fontInfo);
                    callback.invoke(false);
                    // The error event is posted only while FeatureFlags.isEnabled() is false. The
                    // same guard applies to the load-cost events in loadFont.
                    if (!FeatureFlags.isEnabled()) {
                        EventBus.post(new FontDownloadErrorReporter(url, fontFamily, downloadUrl, error));
                    }
                }

                @Override
                public void onMessage(String message) {
                    AppLogger.info(BusinessType.RN_LOG, "XhsReactUtils", "download " + url + " finish, path is: " + message);
                    // A null message is logged as finished but leaves the stored status at
                    // "downloading". Later loadFont calls for this family then return early.
                    if (message == null) {
                        return;
                    }
                    // The stored url is replaced by the local path. Passing that path to loadFont
                    // takes its non-network branch.
                    FontInfo fontInfo = new FontInfo(message, fontFamily, downloadUrl, "downloaded");
                    ReactBundleStore.saveFontInfo(fontInfo);
                    RemoteFontUtils.loadFont(message, fontFamily, downloadUrl);
                }
            }, null, DownloadPriority.DOWNLOAD_NORMAL, 64);
        }
    }

    /**
     * url may be a network URL or a local file path. The callback built here stores the outcome in
     * dynamicFlags under fontFamily, whether the font loads now or after a download.
     */
    public static void loadFont(String url, final String fontFamily, String downloadUrl) {
        Uri uri = Uri.parse(url);
        final class FontLoadCallback extends Lambda implements Function1 {
            FontLoadCallback() {
                super(1);
            }

            @Override
            public final Object invoke(Object loadResult) {
                boolean result = (Boolean) loadResult;
                AppLogger.info(BusinessType.RN_LOG, "XhsReactUtils", "loadReactFont " + result);
                ReactBundleStore.dynamicFlags.put(fontFamily, result);
                return Unit.INSTANCE;
            }
        }
        FontLoadCallback callback = new FontLoadCallback();

        if (UriUtil.isNetworkUri(uri)) {
            HashMap fontMap = ReactBundleStore.loadFontMap();
            if (fontMap.containsKey(fontFamily)) {
                FontInfo fontInfo = (FontInfo) fontMap.get(fontFamily);
                // Only a "downloading" status stops a new download. A missing entry, a null
                // FontInfo, "error" or "downloaded" all let the download proceed.
                if (Intrinsics.areEqual("downloading", fontInfo != null ? fontInfo.getStatus() : null)) {
                    return;
                }
            }
            downloadFont(uri.toString(), fontFamily, downloadUrl, callback);
            return;
        }

        String path = uri.getPath();
        long startTime = System.currentTimeMillis();
        try {
            Typeface typeface = Typeface.createFromFile(path);
            // The style comes from the loaded typeface, so the family is registered under the
            // style the file itself declares.
            ReactFontManager.getInstance().setTypeface(fontFamily, typeface.getStyle(), typeface);
            callback.invoke(true);
            long duration = System.currentTimeMillis() - startTime;
            if (!FeatureFlags.isEnabled()) {
                EventBus.post(new FontLoadCostReporter(duration, uri, null, fontFamily, downloadUrl));
            }
        } catch (RuntimeException e) {
            long duration = System.currentTimeMillis() - startTime;
            if (!FeatureFlags.isEnabled()) {
                EventBus.post(new FontLoadCostReporter(duration, uri, e, fontFamily, downloadUrl));
            }
            //加载本地字体失败，尝试删除关于本地字体的配置，避免再次报错
            callback.invoke(false);
            // Rebuilds the stored map. JSON that is missing, cannot be parsed or parses to null
            // falls back to an empty FontMapHolder, so the removal still happens and the bad
            // config gets overwritten.
            String localFontMap = ResourceConfigPrefs.getConfigValue("local_font_map", null);
            FontMapHolder fontMapHolder = new FontMapHolder();
            if (localFontMap != null) {
                try {
                    fontMapHolder = new Gson().fromJson(localFontMap, FontMapHolder.class);
                    if (fontMapHolder == null) {
                        fontMapHolder = new FontMapHolder();
                    }
                } catch (Exception e2) {
                    fontMapHolder = new FontMapHolder();
                }
            }
            fontMapHolder.getFontMap().remove(fontFamily);
            // The whole map is written back as JSON. When prefs are unavailable, getConfigValue
            // returned null and this write does nothing.
            ResourceConfigPrefs.setConfigValue("local_font_map", new Gson().toJson(fontMapHolder));
        }
    }
}
