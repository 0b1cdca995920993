/*
 * Immutable value holding an unread count and a red-dot flag, with equality and hashing over both
 * fields; the mask constructor reads only bit 0, which zeroes the count, and always leaves the dot
 * false.
 */
package badge;

/**
 * 徽章数据模型
 */
public final class BadgeData {

    /**
     * 未读消息数
     */
    public final int unreadCount;

    /**
     * 是否显示小红点
     */
    public final boolean showRedDot;

    /**
     * 带默认值的构造函数：defaultsMask 第 1 位为 1 时未读数取 0，小红点始终为 false
     */
    public BadgeData(int unreadCount, int defaultsMask) {
        // For example, mask 2 keeps the passed count, while mask 1 or 3 gives 0.
        this((defaultsMask & 1) != 0 ? 0 : unreadCount, false);
    }

    /**
     * 构造函数
     *
     * @param unreadCount 未读消息数，默认 0
     * @param showRedDot 是否显示小红点，默认 false
     */
    public BadgeData(int unreadCount, boolean showRedDot) {
        this.unreadCount = unreadCount;
        this.showRedDot = showRedDot;
    }

    public BadgeData() {
        // Mask 3 has bit 0 set, so the no-argument instance has count 0 and no red dot, and it
        // equals every other such instance.
        this(0, 3);
    }

    // ==================== Object methods ====================

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BadgeData)) {
            return false;
        }
        BadgeData that = (BadgeData) other;
        return this.unreadCount == that.unreadCount && this.showRedDot == that.showRedDot;
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(unreadCount);
        // Equal objects have the same count and flag, so they hash alike, as equals requires.
        result = 31 * result + Boolean.hashCode(showRedDot);
        return result;
    }

    @Override
    public String toString() {
        return "BadgeData(unreadCount=" + unreadCount + ", showRedDot=" + showRedDot + ")";
    }
}
