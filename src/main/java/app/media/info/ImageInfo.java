/*
 * Mutable value holder for an embedded image, described by mime, semantic, byte offset and size,
 * with equality, hashing and text built over all four fields.
 */
package app.media.info;

import kotlin.jvm.internal.Intrinsics;
import unnamed.AppHelpers;
import unnamed.MultiListenerHelper;


public final class ImageInfo {
    public String mime = null;
    public String semantic = null;
    public long offset = 0;
    public long size = 0;

    /**
     * The int argument is ignored, and both constructors leave every field at its null or zero
     * default.
     */
    public ImageInfo(int ignored) {
    }

    public ImageInfo() {
        this(0);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ImageInfo)) {
            return false;
        }
        ImageInfo image = (ImageInfo) other;
        // Intrinsics.areEqual treats two nulls as equal, so a null mime or semantic only matches
        // another null.
        if (!Intrinsics.areEqual(this.mime, image.mime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.semantic, image.semantic)) {
            return false;
        }
        if (this.offset != image.offset) {
            return false;
        }
        if (this.size != image.size) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String mime = this.mime;
        int semanticHash = 0;
        int mimeHash = mime != null ? mime.hashCode() : 0;
        String semantic = this.semantic;
        if (semantic != null) {
            semanticHash = semantic.hashCode();
        }
        // Hash chain with multiplier 31: mime's hash is multiplied by 31 and semantic's hash
        // added, that sum times 31 is combined with offset by combineLongHashValue, and
        // Long.hashCode(size) is added last; a null string counts as 0.
        return Long.hashCode(this.size) + MultiListenerHelper.combineLongHashValue(this.offset, (semanticHash + ((mimeHash + 0) * 31)) * 31, 31);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Image(\n            ");
        sb.append("mime=");
        sb.append(this.mime);
        sb.append(", ");
        sb.append("semantic=");
        sb.append(this.semantic);
        sb.append(", ");
        sb.append("offset=");
        sb.append(this.offset);
        sb.append(", ");
        sb.append("size=");
        // appendLongString receives the builder, size and closing text, and its return value is
        // the finished string.
        return AppHelpers.appendLongString(sb, this.size, "\n            )");
    }
}
