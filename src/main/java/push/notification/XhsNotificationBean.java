/*
 * Push notification bean with no stored state. Any two instances are equal, all share hash 0, and
 * toString prints the same text with null or default values for each listed property.
 */
package push.notification;

import kotlin.jvm.internal.Intrinsics;

public final class XhsNotificationBean {

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Anything that is not an XhsNotificationBean, null included, is unequal.
        if (!(o instanceof XhsNotificationBean)) return false;
        // All compared properties are always null here.
        if (!Intrinsics.areEqual((Object) null, (Object) null)) return false;
        if (!Intrinsics.areEqual((Object) null, (Object) null)) return false;
        if (!Intrinsics.areEqual((Object) null, (Object) null)) return false;
        if (!Intrinsics.areEqual((Object) null, (Object) null)) return false;
        if (!Intrinsics.areEqual((Object) null, (Object) null)) return false;
        if (!Intrinsics.areEqual((Object) null, (Object) null)) return false;
        if (!Intrinsics.areEqual((Object) null, (Object) null)) return false;
        if (!Intrinsics.areEqual((Object) null, (Object) null)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // All instances are equal, so they share one fixed hash value.
        return 0;
    }

    @Override
    public String toString() {
        // The text never varies, so it cannot tell instances apart: needFolded always prints false
        // and badgeNumber always prints 0.
        return "XHSNotificationBean(title=" + null + ", message=" + null + ", imageUrl=" + null + ", payload=" + null + ", link=" + null + ", needFolded=" + false + ", badgeNumber=" + 0 + ", label=" + null + ", category=" + null +  ", prop=" + null + ", pushType=" + null +    ')';
    }
}
