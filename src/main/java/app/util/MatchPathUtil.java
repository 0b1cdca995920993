/*
 * Reduces a URL to a route pattern for matching. toMatchPath strips four in-app scheme prefixes
 * and maps short-link hosts to a single token. It then rebuilds the path, passing every segment
 * after the first through normalizePathSegment, which replaces id-like or numeric segments with
 * placeholders.
 */
package app.util;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class MatchPathUtil {
    public static final List<String> SHORT_LINK_HOSTS = CollectionsKt.listOf(new String[]{"short-a.example", "short-b.example", "short-c.example", "short-d.example"});

    /**
     * The checks run in order, so a long numeric segment becomes :id rather than :num. For
     * example, 12345678901 (11 digits) gives :id, -42 gives :num, abcdefghijklmnop1 (17
     * characters, one digit, no - or _) gives :id, and page.aspx gives :id.aspx.
     */
    public static String normalizePathSegment(String segment) throws IOException {
        StringBuilder digits = new StringBuilder();
        int length = segment.length();
        for (int i = 0; i < length; i++) {
            char ch = segment.charAt(i);
            if (Character.isDigit(ch)) {
                digits.append(ch);
            }
        }
        int digitCount = digits.toString().length();
        if (digitCount >= 10 || (segment.length() >= 17 && digitCount != 0 && !StringsKt.contains(segment, "-", false) && !StringsKt.contains(segment, "_", false))) {
            return ":id";
        }
        // A lone - stays unchanged, because the signed test needs at least two characters.
        if (TextUtils.isDigitsOnly(segment) || (segment.length() > 1 && Intrinsics.areEqual(segment.substring(0, 1), "-") && TextUtils.isDigitsOnly(segment.substring(1)))) {
            return ":num";
        }
        return segment.endsWith(".aspx") ? ":id.aspx" : segment;
    }

    public static String toMatchPath(String url) {
        if (url == null) {
            return null;
        }
        try {
            Uri uri = Uri.parse(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(url, "exampleapp://rn", "", false), "exampleapp://webview", "", false), "exampleshop://rn", "", false), "exampleshop://webview", "", false));
            if (CollectionsKt.contains(SHORT_LINK_HOSTS, uri.getHost())) {
                return ":xhslink";
            }
            int i = 1;
            List<String> pathSegments = uri.getPathSegments();
            int size = pathSegments.size();
            // a leading segment containing a dot is dropped
            if (size > 0 && StringsKt.contains(pathSegments.get(0), ".", false)) {
                pathSegments = pathSegments.subList(1, size);
            }
            int size2 = pathSegments.size();
            ArrayList arrayList = new ArrayList();
            if (size2 > 0) {
                // The first remaining segment is kept verbatim; only the later segments are
                // normalized.
                arrayList.add(pathSegments.get(0));
                while (i < size2) {
                    arrayList.add(normalizePathSegment(pathSegments.get(i)));
                    i++;
                }
            }
            // The / prefix is always added, so an empty path yields /.
            return CollectionsKt.joinToString(arrayList, "/", "/", "", -1, "...", null);
        } catch (Exception e) {
            Log.e("MatchPathUtil", "parse", e);
            return null;
        }
    }
}
