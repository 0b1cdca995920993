/*
 * Element type of the impression sets kept in ImpressionThreadUtils; equals treats any two
 * ImpressionItem instances as equal, and toString returns a fixed text showing null fields and
 * position 0.
 */
package impression;

import kotlin.jvm.internal.Intrinsics;

public final class ImpressionItem {
    public ImpressionItem() {
        throw null;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImpressionItem)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) null, (Object) null) || !Intrinsics.areEqual((Object) null, (Object) null) || !Intrinsics.areEqual((Object) null, (Object) null)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        throw null;
    }

    public final String toString() {
        return "ImpressionItem(impressionHandler=null, recyclerView=null, itemView=null, position=0)";
    }
}
