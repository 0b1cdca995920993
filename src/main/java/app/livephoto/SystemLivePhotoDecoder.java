/*
 * Delegates live-photo checks, parsing and image streaming for one file path to
 * SystemLivePhotoUtils. Each query method first checks that the file exists and returns false or
 * null when it does not. release has nothing to free.
 */
package app.livephoto;

import app.log.AppLogger;

import com.soltarex.album.api.data.FileCompat;
import com.lorvodex.utils.XYUtilsCenter;

import java.io.InputStream;

import livephoto.LivePhotoBean;
import livephoto.LongRange;

import systemlivephoto.SystemLivePhotoInfo;
import systemlivephoto.SystemLivePhotoUtils;

public final class SystemLivePhotoDecoder implements LivePhotoDecoder {

    public final FileCompat fileCompat;

    public SystemLivePhotoDecoder(FileCompat fileCompat) {
        this.fileCompat = fileCompat;
    }

    @Override
    public final boolean isLivePhoto2() {
        FileCompat file = this.fileCompat;
        if (file.exists()) {
            try {
                // Any Throwable from the check is logged and reported as false.
                return SystemLivePhotoUtils.isLivePhoto(XYUtilsCenter.getApplication(), file.getPath());
            } catch (Throwable e) {
                AppLogger.error("", "judgeLivePhoto meet err, throwable is " + e);
            }
        }
        return false;
    }

    @Override
    public final LivePhotoBean decode2() {
        FileCompat file = this.fileCompat;
        if (file.exists()) {
            // The file is parsed twice: the first result only gates, the second supplies the
            // range, and a null from either returns null.
            if (SystemLivePhotoUtils.parse(file.getPath()) == null) {
                return null;
            }
            SystemLivePhotoInfo info = SystemLivePhotoUtils.parse(file.getPath());
            if (info != null) {
                LongRange longRange = new LongRange();
                longRange.start = info.videoOffset;
                // end holds the video length; the last argument 5 matches MzLivePhotoDecoder.
                longRange.end = info.videoLength;
                return new LivePhotoBean(null, longRange, null, 5);
            }
        }
        return null;
    }

    @Override
    public final InputStream openStream() {
        FileCompat file = this.fileCompat;
        if (!file.exists()) {
            return null;
        }
        return SystemLivePhotoUtils.openImageStream(file.getPath());
    }

    @Override
    public final void release() {
    }
}
