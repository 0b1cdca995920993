package mime;

import java.util.HashMap;

/**
 * File extension (lower case, no dot) to content type (missing from the tree; written from its
 * caller, the Qiniu uploader, which looks up a file's extension and falls back to "bin").
 */
public final class MimeTypes {
    public static final HashMap<String, String> extensionMap = new HashMap<>();

    static {
        extensionMap.put("bin", "application/octet-stream");
        extensionMap.put("jpg", "image/jpeg");
        extensionMap.put("jpeg", "image/jpeg");
        extensionMap.put("png", "image/png");
        extensionMap.put("gif", "image/gif");
        extensionMap.put("webp", "image/webp");
        extensionMap.put("heic", "image/heic");
        extensionMap.put("heif", "image/heif");
        extensionMap.put("mp4", "video/mp4");
        extensionMap.put("mov", "video/quicktime");
        extensionMap.put("mp3", "audio/mpeg");
        extensionMap.put("aac", "audio/aac");
        extensionMap.put("m4a", "audio/mp4");
        extensionMap.put("wav", "audio/wav");
        extensionMap.put("json", "application/json");
        extensionMap.put("txt", "text/plain");
        extensionMap.put("zip", "application/zip");
    }
}
