package com.vivo.media.common.motionphoto;

/**
 * Stand-in for the vivo gallery SDK's motion-photo metadata (not served): where the still image
 * and the video sit in a motion-photo file, as bratavio.xmp.BrataVioDescription finds them. The
 * SDK's shrunk field names the app reads are kept: g is the video's start offset, h its length, i
 * whether the XMP marks the file a motion photo.
 */
public final class MotionPhotoMetadata {
    public final long imageStart;
    public final long imageEnd;
    public final long presentationTimestampUs;
    public final long g;
    public final long h;
    public final int version;
    public final int source;
    public final String videoMime;
    public final boolean i;

    public MotionPhotoMetadata(long imageStart, long imageEnd, long presentationTimestampUs, long videoStart, long videoLength,
                               int version, int source, String videoMime, boolean isMotionPhoto) {
        this.imageStart = imageStart;
        this.imageEnd = imageEnd;
        this.presentationTimestampUs = presentationTimestampUs;
        this.g = videoStart;
        this.h = videoLength;
        this.version = version;
        this.source = source;
        this.videoMime = videoMime;
        this.i = isMotionPhoto;
    }

    @Override
    public String toString() {
        return "MotionPhotoMetadata{image=" + imageStart + ".." + imageEnd + ", video=" + g + "+" + h + ", pts=" + presentationTimestampUs + "}";
    }
}
