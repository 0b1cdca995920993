/*
 * Detects and splits live photos through LivePhotoHelper, writing output to two lazily computed
 * cache paths that the methods share. cachePath is the file that openStream opens after a
 * successful split, and decode2 also passes resCachePath to the split. getResCacheDir chooses the
 * folder that holds the rescache files.
 */
package app.livephoto;

import app.dispatch.DispatchFunction;
import app.imageutil.ImageDecoder;
import app.log.AppLogger;

import com.soltarex.album.api.data.FileCompat;
import com.lorvodex.utils.core.FileCopier;

import kotlin.Lazy;
import kotlin.LazyKt;

import livephoto3.LivePhotoHelper;
import livephoto3.LivePhotoInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import livephoto.LivePhotoBean;
import livephoto.LongRange;
import unnamed.LambdaFactory;


public final class ResCacheLivePhotoDecoder implements LivePhotoDecoder {
    public final FileCompat fileCompat;
    /**
     * Each Lazy computes its value on the first getValue and returns that same value afterwards,
     * so all calls on one decoder share the same paths.
     */
    public final Lazy resCachePath;
    public final Lazy cachePath;

    public ResCacheLivePhotoDecoder(FileCompat fileCompat) {
        this.fileCompat = fileCompat;
        // A random UUID gives a new path on every read; no file is created here.
        this.resCachePath = LazyKt.lazy(new DispatchFunction(this, 3));
        this.cachePath = LazyKt.lazy(new LambdaFactory(this, 4));
    }

    /**
     * Returns the rescache folder under the external files path when that path is set, otherwise
     * under the internal files path. ensureDir is called on whichever folder is chosen.
     */
    public static String getResCacheDir() {
        File file;
        String externalFilesPath = ImageDecoder.externalFilesPath;
        if (externalFilesPath == null) {
            file = null;
        } else {
            file = new File(externalFilesPath, "rescache");
            FileCopier.ensureDir(file);
        }
        String absolutePath = file != null ? file.getAbsolutePath() : null;
        if (absolutePath != null) {
            return absolutePath;
        }
        File internalDir = new File(ImageDecoder.filesPath, "rescache");
        FileCopier.ensureDir(internalDir);
        return internalDir.getAbsolutePath();
    }

    @Override
    public final boolean isLivePhoto2() {
        boolean isLive;
        try {
            // Any Throwable, Errors included, is logged and reported as not a live photo.
            isLive = LivePhotoHelper.isLivePhoto(this.fileCompat.getPath());
        } catch (Throwable e) {
            AppLogger.error("", "judgeLivePhoto meet err, throwable is " + e);
            isLive = false;
        }
        return isLive;
    }

    @Override
    public final LivePhotoBean decode2() {
        FileCompat fileCompat = this.fileCompat;
        // Exceptions from the split are not caught and reach the caller; a null result returns
        // null.
        LivePhotoInfo splitLivePhoto = LivePhotoHelper.splitLivePhoto(fileCompat.getPath(), (String) this.cachePath.getValue(), (String) this.resCachePath.getValue());
        if (splitLivePhoto != null) {
            // The split runs a second time with the same paths, and this second result supplies
            // the offsets.
            LivePhotoInfo splitLivePhoto2 = LivePhotoHelper.splitLivePhoto(fileCompat.getPath(), (String) this.cachePath.getValue(), (String) this.resCachePath.getValue());
            LongRange longRange = new LongRange();
            // Example: a 4,000,000-byte file with videoOffset 1,500,000 gives start 2,500,000 and
            // end 1,500,000.
            longRange.start = fileCompat.length() - splitLivePhoto2.videoOffset;
            longRange.end = splitLivePhoto2.videoOffset;
            return new LivePhotoBean(null, longRange, null, 5);
        }
        return null;
    }

    @Override
    public final InputStream openStream() {
        try {
            // null is passed in place of resCachePath here; only a non-null result leads to
            // opening the file at cachePath.
            if (LivePhotoHelper.splitLivePhoto(this.fileCompat.getPath(), (String) this.cachePath.getValue(), null) != null) {
                return new FileInputStream((String) this.cachePath.getValue());
            }
            return null;
        } catch (Throwable e) {
            // Any Throwable, including a FileNotFoundException from opening the cached file, is
            // rethrown unchecked.
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void release() {
    }

    // 不声明地重新抛出受检异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure leaves the cast unchecked at runtime, so a checked exception escapes without a
        // throws clause. The RuntimeException return type only lets callers write throw
        // sneakyThrow(e); the method never returns.
        throw (T) thrown;
    }
}
