/*
 * Immutable value record for one media item, holding id, path, size, width, height, file
 * modification time and orientation. It is compared and hashed over all seven fields and is the
 * element type returned by LivePhotoMediaDataProvider.getMediaDataList.
 */
package app.livephoto2;

import kotlin.jvm.internal.Intrinsics;

import unnamed.HashStringHelpers;
import unnamed.AppHelpers;
import unnamed.MultiListenerHelper;
import unnamed.WindowInsetsHelper;

/**
 * Data class representing media information for LivePhoto components
 */
public final class LivePhotoMediaData {
    public final long id;
    public final String path;
    public final long size;
    public final int width;
    public final int height;
    public final long fileModifyTimeSecond;
    public final int orientation;

    /**
     * The only constructor sets every number to zero and the path to an empty string, so any two
     * instances are equal and share one hash code.
     */
    public LivePhotoMediaData() {
        this.id = 0L;
        this.path = "";
        this.size = 0L;
        this.width = 0;
        this.height = 0;
        this.fileModifyTimeSecond = 0L;
        this.orientation = 0;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LivePhotoMediaData)) {
            return false;
        }
        LivePhotoMediaData other = (LivePhotoMediaData) o;
        if (this.id != other.id) {
            return false;
        }
        // Intrinsics.areEqual handles null, though the constructor never leaves path null.
        if (!Intrinsics.areEqual(path, other.path)) {
            return false;
        }
        if (size != other.size) {
            return false;
        }
        if (width != other.width) {
            return false;
        }
        if (height != other.height) {
            return false;
        }
        if (fileModifyTimeSecond != other.fileModifyTimeSecond) {
            return false;
        }
        return orientation == other.orientation;
    }

    @Override
    public final int hashCode() {
        // Starts from Long.hashCode(id) times 31 and passes the running value and 31 to one helper
        // per field, then adds orientation's Integer.hashCode last with no further multiply.
        int result = Long.hashCode(this.id) * 31;
        int pathHash = HashStringHelpers.hashString(this.path, result, 31);
        int sizeHash = MultiListenerHelper.combineLongHashValue(size, pathHash, 31);
        int widthHash = WindowInsetsHelper.combineIntHashPlain(this.width, sizeHash, 31);
        int heightHash = WindowInsetsHelper.combineIntHashPlain(height, widthHash, 31);
        int modifyTimeHash = MultiListenerHelper.combineLongHashValue(fileModifyTimeSecond, heightHash, 31);
        return Integer.hashCode(orientation) + modifyTimeHash;
    }

    @Override
    public final String toString() {
        // Fields appear in declaration order, and orientation and the closing parenthesis are
        // passed to AppHelpers.
        return AppHelpers.appendIntString(new StringBuilder("LivePhotoMediaData(id=").append(id).append(", path=").append(path)
                .append(", size=").append(size).append(", width=").append(width).append(", height=").append(height)
                .append(", fileModifyTimeSecond=").append(fileModifyTimeSecond).append(", orientation="), orientation, ")");
    }
}
