package app.util;

import android.net.Uri;

public final class UrlUtils {
    private UrlUtils() {
    }

    /** The URL's last path segment ("b.zip" for "https://host/a/b.zip?x=1"), or null without one. */
    public static String lastPathSegment(String url) {
        return Uri.parse(url).getLastPathSegment();
    }
}
