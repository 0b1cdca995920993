/*
 * Reads one media metadata field from a URI through MediaMetadataRetriever and converts the raw
 * string into the requested type. extractMetadata opens the source and passes the string to
 * parseMetadataValue; when the URI is null or the source fails to open, it passes null instead.
 * parseMetadataValue turns null into a zero or a null default.
 */
package app.ui.anim;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class MetadataUtils {

    @SuppressLint("CodeCommentMethod")
    public static Object extractMetadata(Context context, Uri uri, int metadataKey, Class clazz) throws IOException {
        if (uri == null) {
            // A null URI skips the retriever and gives the same default as a missing value: 0L, 0
            // or null.
            return MetadataUtils.parseMetadataValue(clazz, null);
        }


        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Remote http and https URIs use the URL overload with an empty header map; every
            // other scheme, such as content or file, uses the context overload.
            boolean isHttpUri = kotlin.text.StringsKt.startsWith(uri.toString(), "http://", false) || kotlin.text.StringsKt.startsWith(uri.toString(), "https://", false);
            if (isHttpUri) {
                Map<String, String> headers = new HashMap<>();
                retriever.setDataSource(uri.toString(), headers);
            } else {
                retriever.setDataSource(context, uri);
            }
        } catch (IllegalArgumentException e) {
            // A source that cannot be opened releases the retriever and returns the default
            // instead of throwing.
            retriever.release();
            return MetadataUtils.parseMetadataValue(clazz, null);
        } catch (RuntimeException e) {
            retriever.release();
            return MetadataUtils.parseMetadataValue(clazz, null);
        }

        Object result = MetadataUtils.parseMetadataValue(clazz, retriever.extractMetadata(metadataKey));

        retriever.release();

        return result;
    }

    @SuppressLint("CodeCommentMethod")
    public static Object parseMetadataValue(Class clazz, String value) {
        Object result = null;
        try {
            // Only the primitive long.class passes this check, so "1500" becomes 1500L, and a null
            // or empty value becomes 0L.
            if (clazz.isAssignableFrom(long.class)) {
                result = value == null || value.length() == 0 ? 0L : Long.parseLong(value);
            } else if (clazz.isAssignableFrom(int.class)) {
                // Same rule for the primitive int.class; any other class receives the raw string,
                // or null.
                result = value == null || value.length() == 0 ? 0 : Integer.parseInt(value);
            } else {
                result = value;
            }
        } catch (NumberFormatException e) {
            // An unparseable number yields null.
        }

        return result;
    }

}
