package app.media.info;

import kotlin.jvm.internal.Intrinsics;
import unnamed.AppHelpers;
import unnamed.MultiListenerHelper;


/**
 * Mutable value holder. equals and hashCode cover all four fields, so changing one while the
 * object is a HashMap key or HashSet element makes it unfindable.
 */
public final class ImageInfo {
    public String mime = null;
    public String semantic = null;
    public long offset = 0;
    public long size = 0;

    /**
     * The int argument is ignored, and both constructors leave strings null and numbers 0.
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
        ImageInfo image2 = (ImageInfo) other;
        if (!Intrinsics.areEqual(this.mime, image2.mime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.semantic, image2.semantic)) {
            return false;
        }
        if (this.offset != image2.offset) {
            return false;
        }
        if (this.size != image2.size) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.mime;
        int i = 0;
        int hashCode = str != null ? str.hashCode() : 0;
        String str2 = this.semantic;
        if (str2 != null) {
            i = str2.hashCode();
        }
        // Fields hash in equals order: mime and semantic, with null as 0, then offset through
        // combineLongHashValue, then size added last.
        return Long.hashCode(this.size) + MultiListenerHelper.combineLongHashValue(this.offset, (i + ((hashCode + 0) * 31)) * 31, 31);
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
        return AppHelpers.appendLongString(sb, this.size, "\n            )");
    }
}
