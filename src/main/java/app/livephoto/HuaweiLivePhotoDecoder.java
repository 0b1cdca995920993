/*
 * Decodes live photos whose last 20 bytes carry a "LIVE_<video length>" flag. Device models listed
 * in remote config take a separate path through the camera SDK's LivePhotoInfo. isLivePhoto2 uses
 * a config switch to choose between a trailer check on the stream and the SDK check, and turns any
 * failure into false. decode2 and openStream each scan the same device list. For a listed model,
 * decode2 stores the SDK info in livePhotoInfo and openStream returns the image bytes from it, so
 * decode2 must run first; for other models both work from the raw file, and release drops the
 * stored info.
 */
package app.livephoto;

import android.os.Build;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.huawei.camerakit.livephotosdk.LivePhotoInfo;
import com.huawei.camerakit.livephotosdk.LivePhotoUtils;
import com.soltarex.album.api.data.FileCompat;
import com.lorvodex.utils.XYUtilsCenter;

import app.imageutil.BooleanTypeToken;
import app.imageutil.JsonArrayTypeToken;
import app.log.AppLogger;
import collection.CollectionUtils;
import config3.ConfigCenter;
import config3.ConfigHolder;
import ioutil.CloseUtil;
import livephoto.ImageSegment;
import livephoto.LivePhotoBean;
import livephoto.LongRange;
import runtime.Result2;
import text.StringExt;
import text.StringUtil2;
import text.TextCharsets;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

public final class HuaweiLivePhotoDecoder implements LivePhotoDecoder {
    public final FileCompat file;
    /**
     * Set by decode2 for listed models only, read by openStream and cleared by release.
     */
    public LivePhotoInfo livePhotoInfo;

    public HuaweiLivePhotoDecoder(FileCompat file) {
        this.file = file;
    }

    /**
     * Closes the given stream on every path once it is non-null. Needs at least 60 bytes and
     * checks only the last 20 for the LIVE_ prefix; an IOException gives false, while other
     * throwables propagate after the close.
     */
    public static boolean isLivePhotoStream(InputStream stream) {
        if (stream == null) {
            return false;
        }
        try {
            boolean isLive;
            try {
                // available() on the freshly opened stream is taken as the total length.
                long fileLength = stream.available();
                if (fileLength < 60L) {
                    AppLogger.debug("HuaweiLivePhotoDecoder", "isLivePhoto, fileLength is invalid");
                    isLive = false;
                } else {
                    // Moves to the last 20 bytes, where the flag sits.
                    long skip = stream.skip(fileLength - 20);
                    byte[] flagBytes = new byte[20];
                    if (stream.read(flagBytes) == 20) {
                        isLive = StringExt.startsWith(StringUtil2.trim(new String(flagBytes, TextCharsets.UTF_8)).toString(), "LIVE_", false);
                    } else {
                        AppLogger.warn("HuaweiLivePhotoDecoder",
                                "isLivePhoto, fail to acquire live flag, file length: " + fileLength + ", skip: " + skip);
                        isLive = false;
                    }
                }
            } catch (Throwable e) {
                // Closes before rethrowing, so the stream is released on failure as well as on the
                // success path below.
                CloseUtil.closeFinally(stream, e);
                throw e;
            }
            CloseUtil.closeFinally(stream, null);
            return isLive;
        } catch (IOException e) {
            AppLogger.error("HuaweiLivePhotoDecoder", "isLivePhoto error", e);
            return false;
        }
    }

    @Override
    public final boolean isLivePhoto2() {
        Object result;
        try {
            ConfigCenter configCenter = ConfigHolder.configCenter;
            // Config switch, true by default: true checks the trailer on the opened stream, false
            // asks the SDK by path.
            boolean judgeByStream = configCenter.getNonNullValueJustOnce("capa_huawei_live_photo_judge_opt", new BooleanTypeToken().getType(), Boolean.TRUE).booleanValue();
            FileCompat file = this.file;
            result = judgeByStream ? isLivePhotoStream(file.openInputStream())
                    : LivePhotoUtils.isLivePhoto(XYUtilsCenter.getApplication(), file.getPath(), false);
        } catch (Throwable e) {
            result = new Result2.Failed(e);
        }
        Boolean fallback = Boolean.FALSE;
        return (Boolean) (result instanceof Result2.Failed ? fallback : result);
    }

    @Override
    public final LivePhotoBean decode2() {
        try {
            ConfigCenter configCenter = ConfigHolder.configCenter;
            // Finds the first config entry equal to the device model; next stays null when the
            // list is empty or nothing matches, which selects the trailer branch.
            Iterator<JsonElement> it = configCenter.getNonNullValueJustOnce("capa_huawei_new_device_list", new JsonArrayTypeToken().getType(), new JsonArray()).iterator();
            JsonElement next;
            while (true) {
                if (!it.hasNext()) {
                    next = null;
                    break;
                }
                next = it.next();
                if (StringExt.equalsText(Build.MODEL, next.getAsString(), true)) {
                    break;
                }
            }
            LivePhotoBean bean = null;
            FileCompat file = this.file;
            if (next != null) {
                // Builds the SDK info from the path and keeps it in the field, since openStream
                // later reads the image bytes from it.
                Integer imageLength = (this.livePhotoInfo = new LivePhotoInfo(file.getPath(), false, XYUtilsCenter.getApplication())).getImageLength();
                LivePhotoInfo info = this.livePhotoInfo;
                Integer videoLength = info != null ? Integer.valueOf(info.getVideoLength()) : null;
                AppLogger.debug("HuaweiLivePhoto", "decode result: imageLength is " + imageLength + " , videoLength " + videoLength);
                LivePhotoInfo decodedInfo = this.livePhotoInfo;
                if (decodedInfo != null) {
                    // One JPEG segment sized by the SDK's image length; the video range takes the
                    // SDK's video offset as start and its length as end. Type 4 is used only on
                    // this path, while the trailer path below uses 5.
                    ImageSegment[] imageSegments = new ImageSegment[1];
                    ImageSegment imageSegment = new ImageSegment(0);
                    imageSegment.format = "jpeg";
                    decodedInfo.getImageOffset();
                    imageSegment.size = decodedInfo.getImageLength();
                    imageSegments[0] = imageSegment;
                    ArrayList segments = CollectionUtils.arrayListOf(imageSegments);
                    LongRange range = new LongRange();
                    range.start = decodedInfo.getVideoOffset();
                    range.end = decodedInfo.getVideoLength();
                    bean = new LivePhotoBean(segments, range, null, 4);
                }
            } else {
                // Reads the flag from the file's own stream; a null stream or any failure along
                // the way leaves videoLength at 0.
                InputStream stream = file.openInputStream();
                long videoLength = 0L;
                if (stream != null) {
                    try {
                        long parsedLength;
                        try {
                            long fileLength = stream.available();
                            if (fileLength < 60L) {
                                AppLogger.debug("HuaweiLivePhotoDecoder", "isLivePhoto, fileLength is invalid");
                                parsedLength = 0L;
                            } else {
                                long skip = stream.skip(fileLength - 20);
                                byte[] flagBytes = new byte[20];
                                if (stream.read(flagBytes) != 20) {
                                    AppLogger.warn("HuaweiLivePhotoDecoder",
                                            "isLivePhoto, fail to acquire live flag, file length: " + fileLength
                                            + ", skip: " + skip);
                                    parsedLength = 0L;
                                } else {
                                    String flag = StringUtil2.trim(new String(flagBytes, TextCharsets.UTF_8)).toString();
                                    // Only "LIVE_" followed purely by digits is accepted; for
                                    // "LIVE_3000", numberPart is "3000".
                                    if (StringExt.startsWith(flag, "LIVE_", false)) {
                                        String numberPart = flag.substring(5);
                                        if (Pattern.compile("\\d+").matcher(numberPart).matches()) {
                                            AppLogger.warn("HuaweiLivePhotoDecoder", "numberPart is : ".concat(numberPart));
                                            parsedLength = Long.parseLong(numberPart);
                                        } else {
                                            AppLogger.warn("HuaweiLivePhotoDecoder",
                                                    "Invalid number format in LIVE tag: ".concat(flag));
                                            parsedLength = 0L;
                                        }
                                    } else {
                                        AppLogger.debug("HuaweiLivePhotoDecoder", "Not a LIVE photo tag: " + flag);
                                        parsedLength = 0L;
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            CloseUtil.closeFinally(stream, e);
                            throw e;
                        }
                        // Closed here on success, and in the catch above on failure.
                        CloseUtil.closeFinally(stream, null);
                        videoLength = parsedLength;
                    } catch (IOException e) {
                        AppLogger.error("HuaweiLivePhotoDecoder", "isLivePhoto error", e);
                    }
                }
                LongRange range = new LongRange();
                // The video is taken to end 40 bytes before the end of the file. For a file length
                // of 10000 and "LIVE_3000", start is 10000 - 40 - 3000 = 6960 and end, which holds
                // the length, is 3000. With no usable flag the range is (length - 40, 0).
                range.start = file.length() - 40 - videoLength;
                range.end = videoLength;
                bean = new LivePhotoBean(null, range, null, 5);
            }
            return bean;
        } catch (Throwable thrown) {
            // Lets checked exceptions from the SDK or from file access leave decode2 undeclared.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final InputStream openStream() {
        try {
            JsonElement next;
            // Same device-list scan as in decode2; the result decides between the raw file and the
            // SDK image bytes.
            Iterator<JsonElement> it = ConfigHolder.configCenter.getNonNullValueJustOnce("capa_huawei_new_device_list", new JsonArrayTypeToken().getType(), new JsonArray()).iterator();
            while (true) {
                if (!it.hasNext()) {
                    next = null;
                    break;
                }
                next = it.next();
                String asString = next.getAsString();
                if (StringExt.equalsText(Build.MODEL, asString, true)) {
                    break;
                }
            }
            JsonElement jsonElement = next;
            byte[] imageData = null;
            // Models not on the list get the whole file as a fresh stream, which the caller must
            // close.
            if (!(jsonElement != null)) {
                return new FileInputStream(this.file.getPath());
            }
            // For listed models, decode2 must have run and release must not have run since;
            // otherwise imageData stays null and the ByteArrayInputStream constructor throws
            // NullPointerException.
            LivePhotoInfo livePhotoInfo = this.livePhotoInfo;
            if (livePhotoInfo != null) {
                imageData = livePhotoInfo.getImageData();
            }
            return new ByteArrayInputStream(imageData);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Drops the SDK info, so a later openStream on a listed model needs decode2 to run again.
     */
    @Override
    public final void release() {
        this.livePhotoInfo = null;
    }

    /**
     * Rethrows any Throwable undeclared through an erased cast; decode2 and openStream use it so
     * checked errors pass out unchanged.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
