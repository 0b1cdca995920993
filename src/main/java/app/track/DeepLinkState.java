/*
 * Holds per-page flags for a deep-linked React Native page. Its nested parser turns a deep-link
 * URI into the React Native bundle name and route used by tracking. parseRnName and parseRnRoute
 * both read the URI path, drop one leading slash and pass the first path segment through
 * RNHostPatchManager.interceptRnType; parseRnRoute also keeps the second segment. trackStage posts
 * a resource-stability event and writes a debug log line.
 */
package app.track;

import android.net.Uri;

import app.lookup.EventBus;
import android.util.Log;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import app.rn.RNHostPatchManager;
import unnamed.HashStringHelpers;
import unnamed.MixedMathStringUtils;
import unnamed.LifecycleLogUtils;

public final class DeepLinkState {
    public static long lastTime;
    public boolean started;
    public boolean loaded;
    public boolean rendered;
    public boolean reported;
    public String pageName = "";

    static {
        new DeepLinkParser();
    }

    public static final class DeepLinkParser {
        public static String parseRnName(String link) {
            Uri uri = Uri.parse(link == null ? "" : link);
            String path = uri.getPath();
            if (path == null) {
                path = "";
            }
            int index = StringsKt.indexOf(path, "/", 0, false);
            String rnName = path;
            if (index == 0) {
                rnName = path.substring(1);
            }
            String type = rnName;
            if (StringsKt.contains(rnName, "/", false)) {
                type = rnName.substring(0, StringsKt.indexOf(rnName, "/", 0, false));
            }
            return RNHostPatchManager.INSTANCE.interceptRnType(type);
        }

        public static String parseRnRoute(String link) {
            Uri uri = Uri.parse(link == null ? "" : link);
            String path = uri.getPath();
            if (path == null) {
                path = "";
            }
            String route = path;
            if (StringsKt.indexOf(path, "/", 0, false) == 0) {
                route = path.substring(1);
            }
            return parseRnPath(route);
        }

        /**
         * Only the first two "/"-separated segments count: "abc/def/ghi" gives
         * interceptRnType("abc") joined to "def" by '/' through concatWithChar, and "ghi" is
         * ignored. An empty route splits to one empty segment.
         */
        public static String parseRnPath(String route) {
            String acc = "";
            int i = 0;
            for (Object obj : StringsKt.split(route, new String[]{"/"}, false, 0)) {
                int idx = i;
                i = idx + 1;
                // The index turns negative only after int overflow, and then the loop throws
                // instead of going on.
                if (idx < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                String segment = (String) obj;
                if (idx == 0) {
                    acc = RNHostPatchManager.INSTANCE.interceptRnType(segment);
                } else if (idx == 1) {
                    acc = MixedMathStringUtils.concatWithChar(acc, '/', segment);
                }
            }
            return acc;
        }

        /**
         * Hands a ResourceStabilityTask built from these values to EventBus.post. It then logs
         * page, name, version and route at debug level under the tag "bbb".
         */
        public static void trackStage(long duration, String pageName, String rnName, String route, String bundleVersion, String stage) {
            EventBus.post(new ResourceStabilityTask(duration, rnName, bundleVersion, pageName, route, stage));
            Log.println(Log.DEBUG, "bbb", HashStringHelpers.appendThreeStrings(
                    LifecycleLogUtils.concatFive("ReactStabilityTrack stageName called: ", pageName, ", rnName: ", rnName, ", rnVersion: "),
                    bundleVersion, ", rnRoute: ", route));
        }

        // Kotlin 默认参数版本
        public static void trackStageWithDefaults(String pageName, String rnName, String route, String bundleVersion, long duration, int mask) {
            // Mask bits choose defaults. Bit 8 replaces bundleVersion with "", and bit 16 sets the
            // duration to 0. The stage name is "" when bit 32 is set and null otherwise. Example:
            // mask 24 sends duration 0, an empty bundle and a null stage.
            String stageName = (mask & 32) == 0 ? null : "";
            String bundle = (mask & 8) != 0 ? "" : bundleVersion;
            long usedDuration = (mask & 16) != 0 ? 0L : duration;
            trackStage(usedDuration, pageName, rnName, route, bundle, stageName);
        }
    }
}
