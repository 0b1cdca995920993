/*
 * Describes a motion photo as an ordered list of container items, each with a mime type, length
 * and padding, plus a timestamp, version, source and video mime. buildMetadata turns this list and
 * the total file length into byte offsets. It gives each item, from the last back to the first, a
 * span taken off the end of the bytes still unassigned. It then wraps the span of item 0 and the
 * span of the video item in a MotionPhotoMetadata.
 */
package bratavio.xmp;

import com.vivo.media.common.motionphoto.MotionPhotoMetadata;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述一个动态照片结构。
 */
public final class BrataVioDescription {

    public final long presentationTimestampUs;
    public final boolean isBrataVio;
    public final List<ContainerItem> items;
    public final int version;
    public final int source;
    public final String videoMime;

    public BrataVioDescription(long presentationTimestampUs, boolean isBrataVio, ArrayList<ContainerItem> containerItems, int version, int source, String videoMime) {
        this.presentationTimestampUs = presentationTimestampUs;
        this.isBrataVio = isBrataVio;
        this.items = containerItems;
        this.version = version;
        this.source = source;
        this.videoMime = videoMime;
    }

    /**
     * 构建内容视频元数据
     * @param fileLength 文件长度
     */
    public final MotionPhotoMetadata buildMetadata(long fileLength) {
        // Each pass sets the running end to the start of the item just placed, so earlier items
        // only see the bytes before it. Item 0 always starts at 0 and ends where the later items
        // begin, less its own padding.
        List<ContainerItem> localItems = items;
        // Fewer than two items returns null without walking the list.
        if (localItems.size() >= 2) {
            int size = localItems.size() - 1;

            long start = -1L, end = -1L, videoStart = -1L, videoEnd = -1L;
            boolean searchVideo = false;
            while (size >= 0) {
                ContainerItem item = localItems.get(size);
                // Once an mp4 item is seen, the flag stays set until an item with a non-empty span
                // is recorded as the video. That item may be the mp4 itself or one before it.
                searchVideo = "video/mp4".equals(item.mime) | searchVideo;

                long itemStart;
                if (size == 0) {
                    itemStart = 0L;
                    fileLength -= item.padding;
                } else {
                    itemStart = fileLength - item.length;
                }

                long itemEnd = fileLength;
                fileLength = itemStart;

                // videoEnd receives the span's length, not its end offset. Example: a 1000-byte
                // file with items [jpeg, mp4 of length 300]. The mp4 spans 700..1000, so
                // videoStart is 700 and videoEnd is 300. The jpeg then gets start 0 and end 700.
                if (searchVideo && fileLength != itemEnd) {
                    videoEnd = itemEnd - fileLength;
                    videoStart = fileLength;
                    searchVideo = false;
                }

                if (size == 0) {
                    start = fileLength;
                    end = itemEnd;
                }

                --size;
            }
            // start and end are always set once index 0 is reached, so null here means that no
            // video span was recorded.
            if (videoEnd != -1L && videoStart != -1L && start != -1L && end != -1L) {
                return new MotionPhotoMetadata(start, end, presentationTimestampUs, videoStart, videoEnd, version, source, videoMime, isBrataVio);
            }
        }
        return null;
    }

    /**
     * XMP Container Item
     * XMP 容器项
     */
    public static final class ContainerItem {

        public final String mime;
        public final String semantic;
        public final long length;
        /**
         * Read only for the item at index 0, where it is subtracted from that item's end.
         */
        public final long padding;

        public ContainerItem(String mimeType, String semantic, long itemLength, long itemPadding) {
            this.mime = mimeType;
            this.semantic = semantic;
            this.length = itemLength;
            this.padding = itemPadding;
        }

        @Override
        public final String toString() {
            return "ContainerItem{mime='" + this.mime + "', semantic='" + this.semantic + "', length=" + this.length + ", padding=" + this.padding + '}';
        }

    }

    @Override
    public final String toString() {
        // videoMime is not part of this text.
        return "BrataVioDescription{photoPresentationTimestampUs=" + this.presentationTimestampUs + ", isBrataVio=" + this.isBrataVio + ", vBrataVioVersion=" + this.version + ", vBrataVioSource=" + this.source + ", items=" + this.items + '}';
    }
}
