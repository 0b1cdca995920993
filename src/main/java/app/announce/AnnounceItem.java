/*
 * Wraps one AnnounceInfo as an announcement list row. Equality, hash and string form all delegate
 * to that wrapped info, so two rows match when their infos compare equal.
 */
package app.announce;

import com.soltarex.entitys.AnnounceInfo;

import kotlin.jvm.internal.Intrinsics;

public final class AnnounceItem extends AnnounceListItem {
    public final AnnounceInfo info;

    public AnnounceItem() {
        // The default constructor wraps a freshly built AnnounceInfo and chains to the
        // one-argument constructor.
        this(new AnnounceInfo());
    }

    public AnnounceItem(AnnounceInfo info2) {
        this.info = info2;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AnnounceItem)) {
            return false;
        }
        AnnounceItem other2 = (AnnounceItem) other;
        if (Intrinsics.areEqual(this.info, other2.info)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // info must be non-null here, since hashCode is called on it directly.
        return this.info.hashCode();
    }

    @Override
    public final String toString() {
        return "AnnounceItem(info=" + this.info + ")";
    }
}
