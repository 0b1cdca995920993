/*
 * Mutable value holder for an embedded video segment: mime, byte offset, length, realLength and
 * the optional videoStartUs and videoEndUs values, with field-by-field equality, hashing and text.
 */
package app.media.info;

import kotlin.jvm.internal.Intrinsics;
import unnamed.MultiListenerHelper;


public final class MicroVideoInfo {
    public String mime = null;
    public long offset = 0;
    public long length = 0;
    public long realLength = 0;
    /**
     * Boxed Long so an absent value is null rather than 0; equals and hashCode each handle the
     * null case explicitly.
     */
    public Long videoStartUs = null;
    public Long videoEndUs = null;

    /**
     * The int argument is ignored, so every field keeps its null or zero default.
     */
    public MicroVideoInfo(int ignored) {
    }

    public MicroVideoInfo() {
        this(0);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MicroVideoInfo)) {
            return false;
        }
        MicroVideoInfo video = (MicroVideoInfo) other;
        if (!Intrinsics.areEqual(this.mime, video.mime)) {
            return false;
        }
        if (this.offset != video.offset) {
            return false;
        }
        if (this.length != video.length) {
            return false;
        }
        if (this.realLength != video.realLength) {
            return false;
        }
        // areEqual compares the boxed Longs by value, so two distinct Long objects holding the
        // same number count as equal.
        if (!Intrinsics.areEqual(this.videoStartUs, video.videoStartUs)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.videoEndUs, video.videoEndUs)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String mime = this.mime;
        int videoEndHash = 0;
        int mimeHash = mime != null ? mime.hashCode() : 0;
        Long videoStartUs = this.videoStartUs;
        int videoStartHash = videoStartUs != null ? videoStartUs.hashCode() : 0;
        Long videoEndUs = this.videoEndUs;
        if (videoEndUs != null) {
            videoEndHash = videoEndUs.hashCode();
        }
        // The hash starts from mime's hash times 31, then offset, length and realLength are each
        // folded in by combineLongHashValue with multiplier 31, in that order.
        int offsetHash = MultiListenerHelper.combineLongHashValue(this.offset, (mimeHash + 0) * 31, 31);
        int lengthHash = MultiListenerHelper.combineLongHashValue(this.length, offsetHash, 31);
        int realLengthHash = MultiListenerHelper.combineLongHashValue(this.realLength, lengthHash, 31);
        // videoStartUs is added, the sum is multiplied by 31, then videoEndUs is added; a null
        // Long contributes 0.
        return ((realLengthHash + videoStartHash) * 31) + videoEndHash;
    }

    @Override
    public String toString() {
        // A missing videoStartUs or videoEndUs prints as null.
        return "MicroVideo(\n            mime=" + this.mime + ", offset=" + this.offset + ", length=" + this.length + ", realLength=" + this.realLength + ", videoStartUs=" + this.videoStartUs + ", videoEndUs=" + this.videoEndUs + "\n            )";
    }
}
