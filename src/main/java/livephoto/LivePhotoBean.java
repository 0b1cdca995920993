/*
 * Holder with final fields for a live photo's image list, video range and video file path, with
 * equals, hashCode and toString built from all three fields.
 */
package livephoto;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import unnamed.AppHelpers;


public final class LivePhotoBean {
    public final List<SubscriptionRegistry> images;
    public final LongRange video;
    public final String videoPath;

    // Each set bit of mask leaves the matching field null.
    public LivePhotoBean(ArrayList list, LongRange video, String videoPath, int mask) {
        // Bit 1 is images, 2 is video and 4 is videoPath; e.g. mask 5 keeps only video and stores
        // the list and the path as null.
        this.images = (mask & 1) != 0 ? null : list;
        this.video = (mask & 2) != 0 ? null : video;
        this.videoPath = (mask & 4) != 0 ? null : videoPath;
    }

    public LivePhotoBean() {
        // 7 sets all three bits, so every field is null.
        this(null, null, null, 7);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LivePhotoBean)) {
            return false;
        }
        LivePhotoBean livePhotoBean = (LivePhotoBean) obj;
        // areEqual treats two nulls as equal, so two beans made by the no-arg constructor are
        // equal.
        if (Intrinsics.areEqual(this.images, livePhotoBean.images) && Intrinsics.areEqual(this.video, livePhotoBean.video) && Intrinsics.areEqual(this.videoPath, livePhotoBean.videoPath)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // A null field counts as 0 in the 31-based mix; a no-arg bean hashes to (0*31 + 0)*31 + 0
        // = 0.
        int hashCode = (this.images == null ? 0 : this.images.hashCode()) * 31;
        hashCode = (hashCode + (this.video == null ? 0 : this.video.hashCode())) * 31;
        String str = this.videoPath;
        return hashCode + (str != null ? str.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return AppHelpers.appendTwoStrings(new StringBuilder("LivePhotoBean(images=").append(this.images).append(", video=")
                .append(this.video).append(", videoPath="), this.videoPath, ")");
    }
}
