/*
 * Holds an unread feed count and the creators behind it, read by Gson under snake_case names, with
 * 0 and an empty list as defaults for omitted keys; equals and hashCode use both fields.
 */
package app.mapdata;

import com.google.gson.annotations.SerializedName;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class UnreadFeedNotificationModel {
    @SerializedName("unread_count")
    private final int unreadCount;
    @SerializedName("creators")
    private final List<UnreadFeedCreator> creators;

    public UnreadFeedNotificationModel() {
        this.unreadCount = 0;
        // The shared read-only EmptyList means getCreators returns an empty list rather than null.
        this.creators = EmptyList.INSTANCE;
    }
    public List<UnreadFeedCreator> getCreators() { return this.creators; }
    public int getUnreadCount() { return this.unreadCount; }


    @Override
    public String toString() { return "UnreadFeedNotificationModel(unreadCount=" + unreadCount + ", creators=" + creators + ")"; }
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof UnreadFeedNotificationModel)) return false;
        UnreadFeedNotificationModel entity = (UnreadFeedNotificationModel) other;
        if (this.unreadCount != entity.unreadCount) return false;
        return Intrinsics.areEqual(this.creators, entity.creators);
    }
    @Override
    public int hashCode() {
        int countHash = Integer.hashCode(this.unreadCount);
        // List hashes follow the java.util.List rule, so the default model hashes to 0 * 31 + 1 =
        // 1.
        return countHash * 31 + this.creators.hashCode();
    }
}
