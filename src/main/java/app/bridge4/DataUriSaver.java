/*
 * Saves a FetchRequest's payload as a file in the app media directory and returns that File, or
 * null when nothing was written. A non-empty base64string is decoded and copied to disk; otherwise
 * the url is fetched through MediaStorage.openUrlStream and streamed to disk. Both branches name
 * the file from the current time in milliseconds plus the request type, and both check that the
 * resolved path stays inside the media directory before writing. Checked exceptions escape invoke
 * through sneakyThrow.
 */
package app.bridge4;

import com.lorvodex.utils.core.CloseUtils;
import android.text.TextUtils;

import app.bootstrap.AppContainer;
import app.log.AppLogger;
import app.log.BusinessType;
import app.webview.fetch.FetchRequest;

import kotlin.Lazy;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;
public final class DataUriSaver extends Lambda implements Function1 {
    /**
     * Holds no state, so one shared instance serves every call.
     */
    public static final DataUriSaver INSTANCE = new DataUriSaver();

    public DataUriSaver() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            FetchRequest request = (FetchRequest) obj;
            if (!TextUtils.isEmpty(request.getBase64string())) {
                String base64string = request.getBase64string();
                String type = request.getType();
                // Example: time 1700000000000 with type "png" gives "1700000000000.png". A null
                // type gives "1700000000000.null".
                String fileName = System.currentTimeMillis() + "." + type;
                Lazy<AppContainer> lazy = AppContainer.lazyInstance;
                File mediaDir = MediaStorage.getMediaDir(AppContainer.Companion.getInstance().application);
                File target = kotlin.io.FilesKt.resolve(mediaDir, fileName);
                // A type containing path parts such as "../x" can resolve outside mediaDir. The
                // canonical-path check returns null in that case, before any file is opened.
                if (!isInsideDir(mediaDir, target)) {
                    return null;
                }
                ByteArrayInputStream inputStream = null;
                FileOutputStream outputStream = null;
                try {
                    // Malformed base64 makes decode throw IllegalArgumentException, which the
                    // catch below turns into a null return.
                    inputStream = new ByteArrayInputStream(Base64.decode(base64string, Base64.DEFAULT));
                    outputStream = new FileOutputStream(target);
                    // Copies in 1 KB chunks until read returns -1, then closes both streams and
                    // returns the written file.
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read != -1) {
                            outputStream.write(buffer, 0, read);
                        } else {
                            outputStream.close();
                            inputStream.close();
                            return target;
                        }
                    }
                } catch (Exception e) {
                    // Only the streams are released here, after which the method returns null.
                    CloseUtils.closeQuietly(outputStream);
                    if (inputStream != null) {
                        inputStream.close();
                    }
                }
                return null;
            } else {
                String url = request.getUrl();
                String type = request.getType();
                String fileName = System.currentTimeMillis() + "." + type;
                Lazy<AppContainer> lazy = AppContainer.lazyInstance;
                File mediaDir = MediaStorage.getMediaDir(AppContainer.Companion.getInstance().application);
                File resolved = kotlin.io.FilesKt.resolve(mediaDir, fileName);
                if (!isInsideDir(mediaDir, resolved)) {
                    return null;
                }
                String absolutePath = resolved.getAbsolutePath();
                if (TextUtils.isEmpty(absolutePath) || TextUtils.isEmpty(url)) {
                    return null;
                }
                File file = new File(absolutePath);
                // Any older file at the same path is deleted, so the download starts from an empty
                // file.
                if (file.exists()) {
                    file.delete();
                }
                if (!file.getParentFile().isDirectory()) {
                    return null;
                }
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                InputStream inputStream = null;
                FileOutputStream outputStream = null;
                try {
                    // openUrlStream returns null on a failed request or a non-success response,
                    // which falls through to the null return. A non-null stream is owned and
                    // closed here.
                    inputStream = MediaStorage.openUrlStream(url);
                    if (inputStream != null) {
                        byte[] buffer = new byte[1024];
                        outputStream = new FileOutputStream(file);
                        while (true) {
                            int read = inputStream.read(buffer);
                            if (read != -1) {
                                outputStream.write(buffer, 0, read);
                            } else {
                                try {
                                    outputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    inputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                return file;
                            }
                        }
                    }
                } catch (IOException e) {
                    AppLogger.error(BusinessType.WEB_LOG, "WebLog", e);
                    CloseUtils.closeQuietly(outputStream);
                    CloseUtils.closeQuietly(inputStream);
                }
                return null;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static boolean isInsideDir(File dir, File file) throws IOException {
        // Canonical paths resolve ".." and symlinks. The separator suffix keeps a sibling such as
        // media2 from passing as inside media. The directory itself does not count as inside.
        String base = dir.getCanonicalPath();
        String path = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.startsWith(prefix);
    }

    // Rethrows checked exceptions without declaring them, as invoke() cannot declare any.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
