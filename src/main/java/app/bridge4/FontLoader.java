/*
 * Registers a font with React Native's ReactFontManager under a given family name and reports the
 * outcome to a completion callback as Boolean TRUE or FALSE. Local URIs are loaded straight from
 * their path. Network URIs are downloaded once with the app's shared OkHttp client into the folder
 * from getFontDevDirectory, in a file named by the MD5 of the URI, and later calls load that file
 * instead. Any exception is rethrown unchecked through sneakyThrow, so the callback is not invoked
 * for a load that ends in an exception.
 */
package app.bridge4;

import android.content.ContextWrapper;
import android.graphics.Typeface;
import android.net.Uri;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.network.OkHttpClientProvider;
import com.facebook.react.views.text.ReactFontManager;
import com.lorvodex.utils.core.FileMd5Util;

import com.facebook.common.util.UriUtil;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import kotlin.jvm.functions.Function1;

import unnamed.AppHelpers;
import unnamed.HashStringHelpers;
import unnamed.LifecycleLogUtils;

public final class FontLoader {

    public static void loadFont(Uri font, String fontFamilyName, ReactApplicationContext reactContext, Function1 completion) {

        Typeface typeface;
        ReactFontManager mgr;
        ResponseBody body;
        FileOutputStream os;

        try {
            // Any URI that is not a network URI is treated as a local file and read from its path,
            // with no caching step.
            if (!UriUtil.isNetworkUri(font)) {
                typeface = Typeface.createFromFile(font.getPath());
                mgr = ReactFontManager.getInstance();
                // The typeface is registered under the style it reports for itself, so a bold file
                // and a regular file loaded under one family name fill separate style slots.
                mgr.setTypeface(fontFamilyName, typeface.getStyle(), typeface);
                completion.invoke(Boolean.TRUE);
                return;
            }

            String uri = font.toString();
            OkHttpClient client = OkHttpClientProvider.getOkHttpClient();
            // Hashing the whole URI string gives a deterministic file name, so repeated loads of
            // the same URL look for the same cached file.
            String fontName = FileMd5Util.md5(uri);
            String fontRoot = getFontDevDirectory(reactContext);
            // getFontDevDirectory returns null when there is no external cache directory; the load
            // then reports FALSE without attempting a download.
            if (fontRoot == null) {
                completion.invoke(Boolean.FALSE);
                return;
            }
            // The cache path is built from fontRoot, File.separator, the hash and the ".tmp"
            // suffix.
            String localFontPath = HashStringHelpers.appendThreeStrings(
                    LifecycleLogUtils.newBuilderWithText(fontRoot), File.separator, fontName, ".tmp");
            // Reuse a previously downloaded copy if present
            if (AppHelpers.fileExists(localFontPath)) {
                typeface = Typeface.createFromFile(localFontPath);
                mgr = ReactFontManager.getInstance();
                mgr.setTypeface(fontFamilyName, typeface.getStyle(), typeface);
                completion.invoke(Boolean.TRUE);
                return;
            }
            Call call = client.newCall(new Request.Builder()
                    .url(uri)
                    .build());
            // execute runs the request synchronously and blocks the calling thread until the
            // response headers arrive or an IOException is thrown.
            Response response = call.execute();
            body = response.body();
            // A non-2xx status or a missing body skips the write, so no cache file is created and
            // the next call for this URL downloads again.
            if (response.isSuccessful() && body != null) {
                // The whole font is read into memory before the file is opened, so a failure while
                // reading the body leaves no file at the cache path.
                byte[] bytes = body.bytes();
                os = new FileOutputStream(localFontPath);
                try {
                    os.write(bytes);
                } finally {
                    // Closing in finally releases the file handle even when write throws; that
                    // exception then reaches the catch below and is rethrown.
                    os.close();
                }
                typeface = Typeface.createFromFile(localFontPath);
                mgr = ReactFontManager.getInstance();
                mgr.setTypeface(fontFamilyName, typeface.getStyle(), typeface);
                completion.invoke(Boolean.TRUE);
                return;
            }
            if (body != null) {
                body.close();
            }
            completion.invoke(Boolean.FALSE);
        } catch (Throwable e) {
            // sneakyThrow never returns, so this throw exists only to tell the compiler that the
            // method ends here.
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns the absolute path of a "fontDev" folder inside the app's external cache directory,
     * creating it when absent, or null when getExternalCacheDir returns null.
     */
    public static String getFontDevDirectory(ContextWrapper context) {
        File cacheDir = context.getExternalCacheDir();
        String fontDevPath = null;
        if (cacheDir != null) {
            fontDevPath = cacheDir.getAbsolutePath();
        }
        if (fontDevPath == null) {
            return null;
        }
        fontDevPath = AppHelpers.appendTwoStrings(
                LifecycleLogUtils.newBuilderWithText(fontDevPath), File.separator, "fontDev");
        File fontFile = new File(fontDevPath);
        if (!fontFile.exists()) {
            fontFile.mkdirs();
        } else if (!fontFile.isDirectory()) {
            fontFile.delete();
            fontFile.mkdirs();
        }
        return fontFile.getAbsolutePath();
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable, checked or not,
        // propagates unchanged and unwrapped.
        throw (T) thrown;
    }

}
