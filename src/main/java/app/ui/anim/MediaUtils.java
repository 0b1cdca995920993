package app.ui.anim;

import android.webkit.MimeTypeMap;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Media type checks from a file's name: its extension and the mime type that extension maps to.
 */
public final class MediaUtils {

    private static final Set<String> IMAGE_EXTENSIONS = new HashSet<>(Arrays.asList(
            "jpg", "jpeg", "png", "gif", "webp", "bmp", "heic", "heif"));

    private MediaUtils() {
    }

    private static String extension(String path) {
        if (path == null) {
            return "";
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        return dot > slash ? path.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
    }

    public static boolean isImageFile(String path) {
        return IMAGE_EXTENSIONS.contains(extension(path));
    }

    /** The mime type that the path's extension maps to, or null when none does. */
    public static String getMimeType(String path) {
        String ext = extension(path);
        if (ext.isEmpty()) {
            return null;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
    }

    /** True for a file that has no playing time: anything that is not video or audio. */
    public static boolean isDurationless(String path) {
        String mime = getMimeType(path);
        return mime == null || !(mime.startsWith("video/") || mime.startsWith("audio/"));
    }
}
