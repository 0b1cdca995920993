/*
 * An immutable value that pairs an avatar string with an unread count, with field-wise equality, a
 * hash over both fields and a readable text form. BottomContentState holds one as its optional
 * notification.
 */
package app.feed.state;

import kotlin.jvm.internal.Intrinsics;

public final class UnreadFeedNotification {
    public final String avatar;
    public final int count;

    public UnreadFeedNotification(String avatar, int count) {
        this.avatar = avatar;
        this.count = count;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UnreadFeedNotification)) {
            return false;
        }
        UnreadFeedNotification unreadFeedNotification = (UnreadFeedNotification) obj;
        return Intrinsics.areEqual(this.avatar, unreadFeedNotification.avatar) && this.count == unreadFeedNotification.count;
    }

    @Override
    public final int hashCode() {
        // Avatar hash times 31 plus the count; an avatar hashing to 2 with count 5 gives 2*31+5 =
        // 67.
        return Integer.hashCode(this.count) + (this.avatar.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "UnreadFeedNotification(avatar=" + this.avatar + ", count=" + this.count + ")";
    }
}
