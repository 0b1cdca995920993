/*
 * Maps each refresh signal to the wire string it carries, read through getType; getEntries returns
 * all constants in declaration order.
 */
package campus.push;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RefreshType {
    REFRESH_NOTICE_UNREAD("refresh_notice_unread"),
    REFRESH_ANNOUNCE_UNREAD("refresh_announce_unread"),
    REFRESH_VERIFICATION("user_verification_status_change");

    private static final EnumEntries<RefreshType> entries = EnumEntriesKt.enumEntries(values());
    private final String type;

    RefreshType(String str) {
        this.type = str;
    }

    public static EnumEntries<RefreshType> getEntries() {
        return entries;
    }

    public final String getType() {
        return this.type;
    }
}
