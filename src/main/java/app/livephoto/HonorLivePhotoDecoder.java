/*
 * Decodes live photos whose video is appended to the image file, followed by a fixed 60-byte
 * trailer. isLivePhoto2 is a path-based check that turns any error into false. decode2 reads the
 * trailer to find where the image ends and how long the video is. It then reads the metadata
 * stored after the video, and returns a video range only when that step succeeds. When the
 * fallback flag is set, files that fail the trailer-format check go to a generic segment reader
 * instead. openStream returns the whole file, and the decoder keeps no state besides the file.
 */
package app.livephoto;

import android.text.TextUtils;
import android.util.Log;

import app.log.AppLogger;
import com.soltarex.album.api.data.FileCompat;
import livephoto.LivePhotoBean;
import livephoto.LongRange;
import livephoto2.HnLivePhotoUtils;
import livephoto2.LivePhotoUtils2;
import livephoto2.VideoSegment;
import livephoto2.VideoSegmentReader;
import runtime.Result2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class HonorLivePhotoDecoder implements LivePhotoDecoder {
    public final FileCompat file;

    public HonorLivePhotoDecoder(FileCompat file) {
        this.file = file;
    }

    @Override
    public final boolean isLivePhoto2() {
        // Holds either the Boolean from the path check or a Result2.Failed when that check throws,
        // so the return below can map any failure to false.
        Object result;
        try {
            String path = this.file.getPath();
            AppLogger.debug("HonorLivePhotoDecoder", "judge by path , path is " + path + "， result is " + LivePhotoUtils2.isLivePhoto(path));
            result = LivePhotoUtils2.isLivePhoto(this.file.getPath());
        } catch (Throwable e) {
            result = new Result2.Failed(e);
        }
        Boolean fallback = Boolean.FALSE;
        return (Boolean) (result instanceof Result2.Failed ? fallback : result);
    }

    @Override
    public final LivePhotoBean decode2() {
        try {
            String path = this.file.getPath();
            boolean fallbackEnabled = LivePhotoUtils2.fallbackEnabled;
            // An empty or null path is rejected before any file access; the exception leaves
            // through the outer catch unchanged.
            if (TextUtils.isEmpty(path)) {
                throw new NullPointerException("input param is invalid");
            }
            File imageFile = new File(path);
            // Missing paths and directories both fail here with FileNotFoundException.
            if (!imageFile.exists() || !imageFile.isFile()) {
                throw new FileNotFoundException("Invalid file path or file does not exist");
            }
            VideoSegment segment = null;
            // Only files passing this check get the trailer parse; other files yield a segment
            // only through the fallback reader, and null otherwise.
            if (HnLivePhotoUtils.isHnLivePhoto(path)) {
                // The last 60 bytes hold a 20-byte version field and, at the very end, a 20-byte "LIVE_<length>" flag.
                FileInputStream stream = new FileInputStream(path);
                // Stays null unless every trailer step succeeds; it then holds image length, video
                // length and version, in that order, which the metadata step checks.
                long[] mediaInfo = null;
                readTrailer:
                try {
                    // On a freshly opened FileInputStream, available() gives the bytes left to
                    // read, which is used here as the file length; below 60 there is no room for
                    // the trailer.
                    long fileLength = stream.available();
                    if (fileLength < 60L) {
                        Log.e("MDC_HnLivePhotoUtils", "getMediaLength fileLength is invalid");
                        break readTrailer;
                    }
                    // Positions at fileLength - 60, the start of the version field; the 20 bytes
                    // between version and flag are skipped further down.
                    long skip = stream.skip(fileLength - 20L - 20L - 20L);
                    byte[] versionBytes = new byte[20];
                    if (stream.read(versionBytes) != 20) {
                        Log.w("MDC_HnLivePhotoUtils",
                                "fail read version, file length:" + fileLength + "skip:" + skip);
                        break readTrailer;
                    }
                    // The version counts only if parseVersion yields exactly two parts, and then
                    // the first part is used; any other shape gives -1, which selects the length
                    // formula without the 20-byte adjustment.
                    int[] versionParts = HnLivePhotoUtils.parseVersion(new String(versionBytes, StandardCharsets.UTF_8).trim());
                    int version;
                    if (versionParts.length == 2) {
                        version = versionParts[0];
                    } else {
                        version = -1;
                    }
                    long flagSkip = stream.skip(20L);
                    byte[] flagBytes = new byte[20];
                    if (stream.read(flagBytes) != 20) {
                        Log.w("MDC_HnLivePhotoUtils",
                                "fail to acquire live flag, file length:" + fileLength + "skip:" + flagSkip);
                        break readTrailer;
                    }
                    String flag = new String(flagBytes, "UTF-8").trim();
                    if (!flag.startsWith("LIVE_")) {
                        Log.w("MDC_HnLivePhotoUtils", "not live photo");
                        break readTrailer;
                    }
                    // For the flag "LIVE_3000" the second part is "3000"; a non-numeric value
                    // makes parseLong throw NumberFormatException, caught below, which leaves
                    // mediaInfo null.
                    String[] flagParts = flag.split("_");
                    if (flagParts.length <= 1) {
                        Log.w("MDC_HnLivePhotoUtils",
                                "fail to acquire live flag, splits length:" + flagParts.length);
                        break readTrailer;
                    }
                    long videoLength;
                    long remaining;
                    // For fileLength 10000 and "LIVE_3000": with a version, videoLength = 2980 and
                    // remaining = 10000 - 2980 - 20 = 7000; without one, videoLength = 3000 and
                    // remaining = 7000. Either way imageLength is 7000 - 40 = 6960.
                    if (version != -1) {
                        videoLength = Long.parseLong(flagParts[1]) - 20L;
                        remaining = fileLength - videoLength - 20L;
                    } else {
                        videoLength = Long.parseLong(flagParts[1]);
                        remaining = fileLength - videoLength;
                    }
                    long imageLength = remaining - 20L - 20L;
                    mediaInfo = new long[]{imageLength, videoLength, version};
                } catch (NumberFormatException e) {
                    Log.w("MDC_HnLivePhotoUtils", e.getMessage());
                } finally {
                    HnLivePhotoUtils.closeQuietly(stream);
                }
                // A second stream is opened so that skipping starts again from byte zero.
                FileInputStream metadataStream = new FileInputStream(path);
                readMetadata:
                try {
                    boolean valid;
                    // Both lengths must be positive; otherwise segment stays null and decode2
                    // returns null.
                    if (mediaInfo != null && mediaInfo.length == 3) {
                        if (mediaInfo[0] > 0L && mediaInfo[1] > 0L) {
                            valid = true;
                        } else {
                            Log.w("MDC_HnLivePhotoUtils", "invalid media length");
                            valid = false;
                        }
                    } else {
                        valid = false;
                    }
                    if (!valid) {
                        break readMetadata;
                    }
                    long imageLength = mediaInfo[0];
                    long videoLength = mediaInfo[1];
                    long videoEnd = imageLength + videoLength;
                    // Skips past the image and the video to the metadata; a short skip means the
                    // file is smaller than the trailer claims.
                    if (metadataStream.skip(videoEnd) != videoEnd) {
                        break readMetadata;
                    }
                    // The frame index is read first, then the play info, from the same stream; if
                    // either fails, segment stays null.
                    if (HnLivePhotoUtils.readFrameIndex((int) mediaInfo[2], metadataStream) < 0) {
                        Log.e("MDC_HnLivePhotoUtils", "get metadata frame index fail");
                        break readMetadata;
                    }
                    long[] playInfo = HnLivePhotoUtils.readPlayInfo(metadataStream);
                    if (playInfo == null) {
                        Log.e("MDC_HnLivePhotoUtils", "get metadata play info fail");
                        break readMetadata;
                    }
                    // The segment starts where the image ends; the play range read above is not
                    // copied into it.
                    segment = new VideoSegment();
                    segment.offset = imageLength;
                    segment.length = videoLength;
                    long playStart = playInfo[0];
                    long playEnd = playInfo[1];
                } catch (IOException e) {
                    Log.e("MDC_HnLivePhotoUtils", "decode live photo fail");
                    // Rethrows with only the message kept, so the cause is not attached; the
                    // finally still closes the stream.
                    throw new IOException(e.getMessage());
                } finally {
                    HnLivePhotoUtils.closeQuietly(metadataStream);
                }
            } else if (LivePhotoUtils2.fallbackEnabled) {
                try (FileInputStream stream = new FileInputStream(path)) {
                    // Try-with-resources closes the stream whether or not the reader finds a
                    // segment.
                    segment = VideoSegmentReader.read(stream);
                }
            }
            if (segment == null) {
                return null;
            }
            // The range's end holds the video length, not an end offset; type 5 is the same value
            // the other decoders here use for range-only results.
            LongRange range = new LongRange();
            range.start = segment.offset;
            range.end = segment.length;
            return new LivePhotoBean(null, range, null, 5);
        } catch (Throwable thrown) {
            // Checked exceptions such as FileNotFoundException escape through sneakyThrow,
            // although decode2 declares none.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final InputStream openStream() {
        try {
            // Opens the whole file on each call; the caller owns the stream and must close it.
            return new FileInputStream(this.file.getPath());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Nothing to free, since decode2 and openStream keep no state between calls.
     */
    @Override
    public final void release() {
    }

    /**
     * The cast to T is erased, so any Throwable, checked or not, is rethrown without being
     * declared; the RuntimeException return type only lets callers write throw sneakyThrow(e) so
     * the compiler sees the path end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
