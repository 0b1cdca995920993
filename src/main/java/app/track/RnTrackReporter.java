/*
 * Static entry points that turn React Native tracking calls into task objects posted on EventBus.
 * reportEvent and reportDuration skip posting when the host React config reports the DEBUG build
 * type. reportLifetime and reportRoute both lead into reportInternal. That method applies
 * null-masking flags, parses the URL with DeepLinkParser.parseRnPath and posts an
 * RnErrorReportTask.
 */
package app.track;

import app.log.AppLogger;
import app.log.BusinessType;
import app.bootstrap.AppContainer;
import app.bootstrap.BuildType;
import app.bootstrap.ReactConfig;
import app.dispatch.PendingUiRunnable;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import app.lookup.EventBus;
import unnamed.WindowInsetsHelper;

public final class RnTrackReporter {
    public static void reportEvent(String bundleType, String eventName) {
        AppLogger.debug(BusinessType.RN_LOG, "ReactActivityTrack", WindowInsetsHelper.concat4("trackEvent, bundleType = ", bundleType, ", eventName = ", eventName));
        Lazy<AppContainer> instanceLazy = AppContainer.lazyInstance;
        ReactConfig hostConfig = AppContainer.Companion.getInstance().reactConfig;
        String buildType;
        // With no reactConfig the build type stays null, and Intrinsics.areEqual compares it with
        // the DEBUG type without throwing.
        if (hostConfig != null) {
            buildType = hostConfig.getBuildType();
        } else {
            buildType = null;
        }

        if (Intrinsics.areEqual(buildType, BuildType.DEBUG.getType())) {
            return;
        }
        EventBus.post(new PendingUiRunnable(bundleType, eventName));
    }

    public static void reportDuration(long durationMs, String bundleName, String pageName, String engineVersion) {
        Lazy<AppContainer> instanceLazy = AppContainer.lazyInstance;
        ReactConfig hostConfig = AppContainer.Companion.getInstance().reactConfig;
        String buildType;
        if (hostConfig != null) {
            buildType = hostConfig.getBuildType();
        } else {
            buildType = null;
        }

        if (Intrinsics.areEqual(buildType, BuildType.DEBUG.getType())) {
            return;
        }
        EventBus.post(new PageLoadCostTask(pageName, engineVersion, bundleName, durationMs));
    }

    public static void reportLifetime(String bundleName, String pageName, String version, String engineId) {
        // 192 sets bits 64 and 128. In reportInternal, bit 64 turns sessionId to null, so a
        // lifetime event has no session id and an empty url while keeping page, version and engine
        // id.
        int flags = 192;
        String url = "";
        String sessionId = null;
        RnTrackReporter.reportInternal("lifetime", bundleName, pageName, version, engineId, url, sessionId, flags);
    }

    // Each set bit in flags marks an argument left at its default value
    public static void reportRoute(String bundleName, String pageName, String sessionId, String version, String url, String engineId, int flags) {
        // Bit 2 empties pageName, 4 sessionId, 8 version, 16 url and 32 engineId; bundleName is
        // never replaced. For example, flags 6 sends an empty pageName and sessionId.
        if ((flags & 2) != 0) {
            pageName = "";
        }

        String sId = (flags & 4) != 0 ? "" : sessionId;
        String ver = (flags & 8) != 0 ? "" : version;

        String loadUrl = "";
        if ((flags & 16) == 0) {
            loadUrl = url;
        }

        String eng = (flags & 32) != 0 ? "" : engineId;
        // A null url becomes empty even when bit 16 is clear, so parseRnPath gets no null from
        // this path.
        if (loadUrl == null) {
            loadUrl = "";
        }

        // 128 sets none of the bits reportInternal tests, so every value prepared here reaches the
        // task unchanged.
        RnTrackReporter.reportInternal("route", bundleName, pageName, ver, eng, loadUrl, sId, 128);
    }

    // Each set bit in flags replaces the matching argument with null
    public static void reportInternal(String eventType, String bundleName, String pageName, String version, String engineId, String url, String sessionId, int flags) {
        // The tested bits are 4 for page name, 8 for version, 16 for engine id and 64 for session
        // id; eventType, bundleName and url always pass through.
        String pName = (flags & 4) != 0 ? null : pageName;
        String ver = (flags & 8) != 0 ? null : version;
        String engId = (flags & 16) != 0 ? null : engineId;
        String sId = (flags & 64) != 0 ? null : sessionId;

        String parsedUrl = DeepLinkState.DeepLinkParser.parseRnPath(url);

        RnErrorReportTask event = new RnErrorReportTask(eventType, bundleName, pName, sId, ver, parsedUrl, null, engId);
        EventBus.post(event);
    }

}
