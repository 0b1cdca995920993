/*
 * Holds unread notification counts from JSON: an overall unread count, a friend unread count and
 * the latest notice. Defaults are zero counts and an empty NoticeInfo. Only the two counts have
 * getters. latestNotice takes part in equals, hashCode and toString.
 */
package app.mapdata;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;
import unnamed.ComposeUiUtils;
import unnamed.WindowInsetsHelper;

public final class NoticeCountModel {
    @SerializedName("friendUnreadCount")
    private final int friendUnreadCount;
    @SerializedName("latestNotice")
    private final NoticeInfo latestNotice;
    @SerializedName("unreadCount")
    private final int unreadCount;

    public NoticeCountModel() {
        // A non-null default notice lets hashCode call latestNotice.hashCode() when the JSON has
        // no latestNotice key.
        NoticeInfo noticeInfo = new NoticeInfo(0);
        this.unreadCount = 0;
        this.friendUnreadCount = 0;
        this.latestNotice = noticeInfo;
    }

    public final int getUnreadCount() {
        return this.unreadCount;
    }

    public final int getFriendUnreadCount() {
        return this.friendUnreadCount;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NoticeCountModel)) {
            return false;
        }
        NoticeCountModel other = (NoticeCountModel) obj;
        // The nested notice is compared through NoticeInfo.equals, so every one of its fields must
        // match too.
        if (this.unreadCount != other.unreadCount || this.friendUnreadCount != other.friendUnreadCount || !Intrinsics.areEqual(this.latestNotice, other.latestNotice)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds in unreadCount, then friendUnreadCount, then the nested notice's hash.
        int hashCode = Integer.hashCode(this.unreadCount) * 31;
        int hashCode2 = WindowInsetsHelper.combineIntHashPlain(this.friendUnreadCount, hashCode, 31);
        return this.latestNotice.hashCode() + hashCode2;
    }

    @Override
    public final String toString() {
        return ComposeUiUtils.newBuilderMixed("NotificationModel(unreadCount=", this.unreadCount, ", friendUnreadCount=", this.friendUnreadCount, ", latestNotice=").append(this.latestNotice).append(")").toString();
    }
}
