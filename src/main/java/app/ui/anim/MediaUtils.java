package app.ui.anim;

import android.webkit.MimeTypeMap;

import com.facebook.imageformat.DefaultImageFormats;
import com.facebook.imageformat.ImageFormat;
import com.facebook.imageformat.ImageFormatChecker;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Media type checks from a file's name: its extension and the mime type that extension maps to.
 */
public final class MediaUtils {

    private static final Set<String> VIDEO_EXTENSIONS = new HashSet<>(Arrays.asList(
            "mp4", "3gp", "mkv", "mov", "webm", "avi", "m4v", "ts"));

    /** The image formats the picker accepts: those Fresco decodes without an extra decoder. */
    public static final Set<ImageFormat> supportedImageFormats = new HashSet<>(Arrays.asList(
            DefaultImageFormats.JPEG, DefaultImageFormats.PNG, DefaultImageFormats.GIF, DefaultImageFormats.BMP,
            DefaultImageFormats.WEBP_SIMPLE, DefaultImageFormats.WEBP_LOSSLESS, DefaultImageFormats.WEBP_EXTENDED,
            DefaultImageFormats.WEBP_EXTENDED_WITH_ALPHA, DefaultImageFormats.WEBP_ANIMATED, DefaultImageFormats.HEIF));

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

    /** True for a path whose extension is a video container's. */
    public static boolean isVideo(String path) {
        return VIDEO_EXTENSIONS.contains(extension(path));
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

    /** The format the file's header names (Fresco's checker): UNKNOWN for an unreadable file. */
    public static ImageFormat getImageFormat(String path) {
        return ImageFormatChecker.getImageFormat(path);
    }
}
