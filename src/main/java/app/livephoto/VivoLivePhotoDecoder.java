/*
 * Detects and decodes live photos with a LivePhotoHandle made by VivoLivePhotoFactory at
 * construction. A config flag makes isLivePhoto2 either read the file's extend info or ask the
 * handle. decode2 asks the handle for video info, keeps it in videoPlayerInfo and returns it as a
 * bean carrying the video path. release drops the handle, after which the handle-based paths yield
 * false or null.
 */
package app.livephoto;

import app.imageutil.BooleanTypeTokenE;
import app.log.AppLogger;

import com.soltarex.album.api.data.FileCompat;
import com.vivo.external_livephoto.VivoLivePhotoFactory;
import com.vivo.external_livephoto.mediaextendinfo.MediaExtendInfoUtil;
import com.lorvodex.utils.XYUtilsCenter;

import config3.ConfigHolder;
import config3.XYConfigCenterImpl;

import java.io.FileInputStream;
import java.io.InputStream;

import kotlin.Result;

import livephoto.LivePhotoBean;
import livephoto.LongRange;

import vivolivephoto.LivePhotoHandle;
import vivolivephoto.VideoPlayerInfo;

public final class VivoLivePhotoDecoder implements LivePhotoDecoder {
    /**
     * Holds the info from the latest decode2 call, or null when the handle found none or was
     * absent.
     */
    public VideoPlayerInfo videoPlayerInfo;
    public final FileCompat fileCompat;
    public LivePhotoHandle vivoPlayer;

    public VivoLivePhotoDecoder(FileCompat fileCompat) {
        try {
            this.fileCompat = fileCompat;
            // Any Throwable from the factory is rethrown unchecked, so construction fails instead
            // of leaving a null handle.
            this.vivoPlayer = VivoLivePhotoFactory.create(XYUtilsCenter.getApplication());
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final boolean isLivePhoto2() {
        XYConfigCenterImpl config = ConfigHolder.config;
        // The flag defaults to true, so the extend-info check is used unless config turns it off.
        boolean judgeOpt = config.getValue("capa_vivo_live_photo_judge_opt", new BooleanTypeTokenE().getType(), Boolean.TRUE).booleanValue();
        FileCompat file = this.fileCompat;
        Object result;
        boolean isLive = false;
        if (judgeOpt) {
            try {
                // A non-empty string form of the extend info counts as a live photo. A null result
                // throws inside the try and so yields false.
                isLive = MediaExtendInfoUtil.getExtendInfo(file.getPath(), "com.android.camera.livephoto").toString().length() > 0;
            } catch (Throwable e) {
                AppLogger.error("VivoLivePhotoDecoder", "isLivePhoto meet error, " + e);
            }
            return isLive;
        }
        try {
            LivePhotoHandle vivoPlayer2 = this.vivoPlayer;
            if (vivoPlayer2 != null) {
                isLive = vivoPlayer2.isLivePhoto(file.getPath());
            }
            result = Boolean.valueOf(isLive);
        } catch (Throwable e) {
            // A Failure, from the handle throwing, becomes false; a null handle also gives false.
            result = new Result.Failure(e);
        }
        if (result instanceof Result.Failure) {
            result = false;
        }
        return ((Boolean) result).booleanValue();
    }

    @Override
    public final LivePhotoBean decode2() {
        try {
            LivePhotoHandle vivoPlayer2 = this.vivoPlayer;
            VideoPlayerInfo videoPlayerInfo2 = vivoPlayer2 != null ? vivoPlayer2.getVideoPlayerInfo(fileCompat.getPath()) : null;
            this.videoPlayerInfo = videoPlayerInfo2;
            AppLogger.debug("VideoPlayerInfo", "decode result: " + (videoPlayerInfo2 != null ? videoPlayerInfo2.videoPath : null) + ", videoLength is " + (videoPlayerInfo2 != null ? Long.valueOf(videoPlayerInfo2.videoLength) : null));
            VideoPlayerInfo videoPlayerInfo3 = this.videoPlayerInfo;
            if (videoPlayerInfo3 != null) {
                LongRange longRange = new LongRange();
                longRange.start = videoPlayerInfo3.videoOffset;
                longRange.end = videoPlayerInfo3.videoLength;
                // Unlike the other decoders, which pass null here, this bean carries the handle's
                // video path.
                return new LivePhotoBean(null, longRange, videoPlayerInfo3.videoPath, 1);
            }
            return null;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final InputStream openStream() {
        try {
            // Opens the whole file from its first byte; a FileNotFoundException is rethrown
            // unchecked.
            return new FileInputStream(fileCompat.getPath());
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void release() {
        // openStream does not use the handle, so it keeps working after release; the cached
        // videoPlayerInfo is kept as well.
        this.vivoPlayer = null;
    }

    // 不声明地重新抛出受检异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
