/*
 * An immutable snapshot of the feed's bottom area: notice text, separate feed and chat badge
 * counts, a chat red-dot-only flag, feed image and text, and an optional unread-feed notification.
 * Instances come from the full constructor or from the default constructors. Changed versions come
 * from the static copy method, which a bitmask drives. Equality, hashing and the text form each
 * walk all eight fields in declaration order.
 */
package app.feed.state;

import kotlin.jvm.internal.Intrinsics;

import unnamed.TextHashUtils;
import unnamed.HashStringHelpers;

public final class BottomContentState {
    public final String noticeNickName;
    public final String noticeContent;
    public final int feedBadgeNum;
    public final int chatBadgeNum;
    public final boolean showChatRedDotOnly;
    public final String feedImageUrl;
    public final String feedText;
    /**
     * Optional; the default state leaves it null.
     */
    public final UnreadFeedNotification unreadFeedNotification;

    public BottomContentState(String noticeNickName, String noticeContent, int feedBadgeNum, int chatBadgeNum, boolean showChatRedDotOnly, String feedImageUrl, String feedText, UnreadFeedNotification unreadFeedNotification) {
        this.noticeNickName = noticeNickName;
        this.noticeContent = noticeContent;
        this.feedBadgeNum = feedBadgeNum;
        this.chatBadgeNum = chatBadgeNum;
        this.showChatRedDotOnly = showChatRedDotOnly;
        this.feedImageUrl = feedImageUrl;
        this.feedText = feedText;
        this.unreadFeedNotification = unreadFeedNotification;
    }

    /**
     * The int argument is never read. Every field gets a default: empty strings for nickname,
     * content and feed text, zero for both badges, false for the flag, and null for the image URL
     * and the notification.
     */
    public BottomContentState(int i) {
        this("", "", 0, 0, false, null, "", null);
    }

    // A set bit in mask takes that field from the source state; string fields whose bit is unset become null.
    public static BottomContentState copy(BottomContentState bottomContentState, int feedBadgeNum, int chatBadgeNum, boolean showChatRedDotOnly, UnreadFeedNotification unreadFeedNotification, int mask) {
        // The badge counts, red-dot flag and notification arguments are used only where their bit
        // in mask is unset. For example, mask = 255 copies all eight fields, and mask = 12 copies only
        // both badge counts.
        String noticeNickName = (mask & 1) != 0 ? bottomContentState.noticeNickName : null;
        String noticeContent = (mask & 2) != 0 ? bottomContentState.noticeContent : null;
        if ((mask & 4) != 0) {
            feedBadgeNum = bottomContentState.feedBadgeNum;
        }
        if ((mask & 8) != 0) {
            chatBadgeNum = bottomContentState.chatBadgeNum;
        }
        if ((mask & 16) != 0) {
            showChatRedDotOnly = bottomContentState.showChatRedDotOnly;
        }
        String feedImageUrl = (mask & 32) != 0 ? bottomContentState.feedImageUrl : null;
        return new BottomContentState(noticeNickName, noticeContent, feedBadgeNum, chatBadgeNum, showChatRedDotOnly, feedImageUrl, (mask & 64) != 0 ? bottomContentState.feedText : null, (mask & 128) != 0 ? bottomContentState.unreadFeedNotification : unreadFeedNotification);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BottomContentState)) {
            return false;
        }
        BottomContentState bottomContentState = (BottomContentState) obj;
        // Strings and the notification use null-tolerant equality, so two null fields match; the
        // ints and the flag compare by value.
        return Intrinsics.areEqual(this.noticeNickName, bottomContentState.noticeNickName) && Intrinsics.areEqual(this.noticeContent, bottomContentState.noticeContent) && this.feedBadgeNum == bottomContentState.feedBadgeNum && this.chatBadgeNum == bottomContentState.chatBadgeNum && this.showChatRedDotOnly == bottomContentState.showChatRedDotOnly && Intrinsics.areEqual(this.feedImageUrl, bottomContentState.feedImageUrl) && Intrinsics.areEqual(this.feedText, bottomContentState.feedText) && Intrinsics.areEqual(this.unreadFeedNotification, bottomContentState.unreadFeedNotification);
    }

    @Override
    public final int hashCode() {
        int ad;
        // Builds the hash by multiplying the running value by 31 before adding each next field, in
        // declaration order. The helpers receive the running value and 31 when they fold in
        // noticeContent, the flag and feedText.
        int contentHash = HashStringHelpers.hashString(this.noticeContent, this.noticeNickName.hashCode() * 31, 31);
        int feedBadgeHash = (Integer.hashCode(this.feedBadgeNum) + contentHash) * 31;
        int chatBadgeHash = (Integer.hashCode(this.chatBadgeNum) + feedBadgeHash) * 31;
        int redDotHash = TextHashUtils.combineBooleanHash(this.showChatRedDotOnly, chatBadgeHash, 31);
        // A null image URL adds 0 in place of its hash.
        int imageHash = (redDotHash + (this.feedImageUrl == null ? 0 : this.feedImageUrl.hashCode())) * 31;
        int hashCode = HashStringHelpers.hashString(this.feedText, imageHash, 31);
        UnreadFeedNotification unreadFeedNotification = this.unreadFeedNotification;
        // The notification is added last with no further multiply by 31, and a null notification
        // adds 0.
        if (unreadFeedNotification == null) {
            ad = 0;
        } else {
            ad = unreadFeedNotification.hashCode();
        }
        return hashCode + ad;
    }

    @Override
    public final String toString() {
        return "BottomContentState(noticeNickName=" + this.noticeNickName + ", noticeContent=" + this.noticeContent + ", feedBadgeNum=" + this.feedBadgeNum + ", chatBadgeNum=" + this.chatBadgeNum + ", showChatRedDotOnly=" + this.showChatRedDotOnly + ", feedImageUrl=" + this.feedImageUrl + ", feedText=" + this.feedText + ", unreadFeedNotification=" + this.unreadFeedNotification + ")";
    }

    public BottomContentState() {
        this(0);
    }
}
