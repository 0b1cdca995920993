/*
 * Holds the fields parsed from a live photo. videoOffset is the trailing video's byte length
 * counted from the file end, and toString omits microVideo.
 */
package livephoto3;

import unnamed.AppHelpers;


public final class LivePhotoInfo {
    public int type;
    public int version;
    /**
     * Chooses which GCamera XMP properties splitLivePhoto deletes.
     */
    public boolean microVideo = false;
    public int videoOffset;
    public long videoPresentationTimestampUs;

    @Override // java.lang.Object
    public final String toString() {
        return AppHelpers.appendLongChar(new StringBuilder("LivePhotoInfo{type=").append(this.type).append(", version=").append(this.version).append(", videoOffset=").append(this.videoOffset).append(", videoPresentationTimestampUs="), this.videoPresentationTimestampUs, '}');
    }
}
