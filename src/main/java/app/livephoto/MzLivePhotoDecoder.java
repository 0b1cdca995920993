/*
 * Answers motion-photo queries for one file path in three ways. isLivePhoto2 parses metadata and
 * looks for a video entry, and decode2 returns the video segment found by LivePhotoFileUtils.
 * openStream returns a stream limited to the file size minus the video length. Nothing parsed is
 * kept, so each call reopens and rereads the file.
 */
package app.livephoto;

import app.codec.ParsedMetadata;

import android.util.Log;

import com.soltarex.album.api.data.FileCompat;

import io.limit.LimitedInputStream;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import livephoto.LivePhotoBean;
import livephoto.LongRange;

import livephotoutil.LivePhotoFileUtils;
import livephotoutil.StreamUtils;

import bratavio.BrataVioMeta;
import bratavio.BrataVioParser;
import bratavio.BrataVioSegment;

import unnamed.WindowInsetsHelper;

/**
 * Decodes motion photos from the FileCompat path with BrataVioParser and LivePhotoFileUtils; it
 * holds no state, so release() has nothing to drop.
 */
public final class MzLivePhotoDecoder implements LivePhotoDecoder {

    public final FileCompat fileCompat;

    public MzLivePhotoDecoder(FileCompat fileCompat) {
        this.fileCompat = fileCompat;
    }

    @Override
    public final boolean isLivePhoto2() {
        String path = this.fileCompat.getPath();
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(path);
            // Only a missing file is caught here; other runtime failures from parse propagate to
            // the caller after the finally closes the stream.
            ParsedMetadata metadata = BrataVioParser.parse(fileInputStream, true);
            if (metadata != null) {
                BrataVioMeta meta = BrataVioMeta.from(metadata);
                // A video index of -1 or a size of zero or less counts as not a live photo.
                if (meta != null && meta.videoIndex != -1 && meta.videoSize > 0L) {
                    return true;
                }
            }
        } catch (FileNotFoundException e) {
            Log.e("LiveStruct", "isLivePhoto(), filePath: " + path + " not found");
        } finally {
            StreamUtils.closeQuietly(fileInputStream);
        }
        return false;
    }

    @Override
    public final LivePhotoBean decode2() {
        String path = this.fileCompat.getPath();
        BrataVioSegment segment;
        try {
            // Any exception is logged and turns into a null result.
            segment = LivePhotoFileUtils.decode(path);
        } catch (Exception e) {
            WindowInsetsHelper.logError(e, new StringBuilder("decode() fail: "), "MzLivePhotoUtils");
            segment = null;
        }
        if (segment != null) {
            LongRange longRange = new LongRange();
            // end receives the segment length rather than an end offset. The last argument 5
            // matches SystemLivePhotoDecoder and ResCacheLivePhotoDecoder.
            longRange.start = segment.offset;
            longRange.end = segment.length;
            return new LivePhotoBean(null, longRange, null, 5);
        }
        return null;
    }

    @Override
    public final InputStream openStream() {
        String path = this.fileCompat.getPath();
        LimitedInputStream inputStream = null;
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(path);
            long videoLength = LivePhotoFileUtils.getVideoLength(path);
            if (videoLength > 0) {
                // Example: a fresh stream reporting 5,000,000 available bytes with a
                // 3,000,000-byte video is limited to its first 2,000,000 bytes, the part in front
                // of the video.
                inputStream = new LimitedInputStream(stream, stream.available() - videoLength);
            } else {
                // A video length of zero or less closes the stream and returns null instead of a stream.
                Log.e("LivePhotoExtract", "getImageInputStream(), liveInputStream must not null, videoLength must > 0");
                StreamUtils.closeQuietly(stream);
            }
        } catch (IOException e) {
            // An I/O failure closes the stream and returns null.
            Log.e("MzLivePhotoUtils", "extractImageStream fail: " + e.getMessage());
            StreamUtils.closeQuietly(stream);
        }
        return inputStream;
    }

    @Override
    public final void release() {
    }
}
