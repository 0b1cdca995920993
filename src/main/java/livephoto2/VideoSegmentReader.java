/*
 * Locates the video stored at the end of a motion photo. The XMP gives the video's length, the
 * stream's available size gives the end of the file, and MediaMetadataRetriever reads metadata
 * over that range of the file descriptor. The result is the offset and length of that range.
 */
package livephoto2;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.IOException;

public final class VideoSegmentReader {

    /**
     * Returns null when there is no XMP or BrataVio is 0. Throws IOException when no video
     * length is declared.
     */
    public static VideoSegment readVideoSegment(FileInputStream fileInputStream) throws IOException {
        // The size is taken before readXmpInfo, which reads from the stream and would lower
        // available().
        int totalLength = fileInputStream.available();
        XmpMotionInfo xmpInfo = XmpParser.readXmpInfo(fileInputStream);
        if (xmpInfo == null || xmpInfo.brataVioFlag == 0) {
            return null;
        }
        // the embedded video is stored at the end of the file
        long offset = totalLength - xmpInfo.videoLength;
        // Example: 5000000 bytes available and a video length of 1200000 give offset 3800000 and
        // length 1200000.
        long length = xmpInfo.videoLength;
        if (length == 0) {
            throw new IOException("file length invalid");
        }
        long durationMs;
        int frameCount;
        try (MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever()) {
            // The retriever reads straight from the descriptor over the given range, whatever the
            // stream's position.
            mediaMetadataRetriever.setDataSource(fileInputStream.getFD(), offset, length);
            // A missing value makes Long.parseLong throw NumberFormatException, which escapes to
            // the caller unchecked.
            durationMs = Long.parseLong(mediaMetadataRetriever.extractMetadata(9));
            if (!TextUtils.isEmpty(mediaMetadataRetriever.extractMetadata(24))) {
                Integer.parseInt(mediaMetadataRetriever.extractMetadata(24));
            }
            String extractMetadata = mediaMetadataRetriever.extractMetadata(32);
            frameCount = TextUtils.isEmpty(extractMetadata) ? 0 : Integer.parseInt(extractMetadata);
            mediaMetadataRetriever.extractMetadata(12);
        }
        if (xmpInfo.presentationTimestampUs == -1) {
            // Example: a durationMs of 3000 gives 1500000 us. The value is written back into
            // xmpInfo.
            xmpInfo.presentationTimestampUs = (durationMs * 1000) / 2;
        }
        long presentationMs = xmpInfo.presentationTimestampUs / 1000;
        if (durationMs != 0 && frameCount != 0 && presentationMs < durationMs) {
            Math.round((double) presentationMs / durationMs * frameCount);
        }
        VideoSegment videoSegment = new VideoSegment();
        long trimStartUs = xmpInfo.videoTrimStartUs;
        long trimStartMs = trimStartUs / 1000;
        long trimDurationMs = (xmpInfo.videoTrimEndUs - trimStartUs) / 1000;
        videoSegment.offset = offset;
        videoSegment.length = length;
        return videoSegment;
    }
}
