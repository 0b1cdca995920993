/*
 * Row model for one chat setting: title, type key, switch flags, description, entry-icon flag and
 * group id. switchValue is the only mutable field. It is written after a mute or top change
 * succeeds, and both equals and hashCode read it, so an item's hash changes when its switch flips.
 */
package chat.setting;

import kotlin.jvm.internal.Intrinsics;

import unnamed.TextHashUtils;
import unnamed.HashStringHelpers;

public final class ChatSettingItem {
    public final String desc;
    public final String groupedId;
    public final String title;
    public final boolean enableSwitch;
    public boolean switchValue;
    public final boolean showRedDot;
    public final boolean showEntryIcon;
    public final String type;

    // defaultMask marks which optional arguments fall back to their defaults
    public ChatSettingItem(String title, String str, boolean enableSwitch, boolean switchValue, String groupedId, int defaultMask) {
        this.title = title;
        this.type = str;
        // Bit 4 forces enableSwitch to false and bit 8 forces switchValue to false; otherwise the
        // passed values are kept. With mask 12, both come out false whatever was passed.
        this.enableSwitch = (defaultMask & 4) != 0 ? false : enableSwitch;
        this.switchValue = (defaultMask & 8) != 0 ? false : switchValue;
        this.showRedDot = false;
        // desc is not taken from any argument: bit 32 gives an empty string, and otherwise it
        // stays null.
        this.desc = (defaultMask & 32) != 0 ? "" : null;
        // showEntryIcon is true only when bit 64 is set. Bit 128 replaces the passed groupedId
        // with an empty string.
        this.showEntryIcon = (defaultMask & 64) != 0;
        this.groupedId = (defaultMask & 128) != 0 ? "" : groupedId;
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        if (!(another instanceof ChatSettingItem)) {
            return false;
        } else {
            ChatSettingItem sameClass = (ChatSettingItem)another;

            return Intrinsics.areEqual(this.title, sameClass.title) &&
                    Intrinsics.areEqual(this.type, sameClass.type) &&
                    this.enableSwitch == sameClass.enableSwitch &&
                    this.switchValue == sameClass.switchValue &&
                    this.showRedDot == sameClass.showRedDot &&
                    Intrinsics.areEqual(this.desc, sameClass.desc) &&
                    this.showEntryIcon == sameClass.showEntryIcon &&
                    Intrinsics.areEqual(this.groupedId, sameClass.groupedId);
        }
    }

    @Override
    public int hashCode() {
        // The hash starts from title times 31 and folds in each later field in the same order
        // equals compares them. groupedId's hash is added last, with no final multiply.
        int code = this.title.hashCode() * 31;
        code = HashStringHelpers.hashString(this.type, code, 31);
        code = TextHashUtils.combineBooleanHash(this.enableSwitch, code, 31);
        code = TextHashUtils.combineBooleanHash(this.switchValue, code, 31);
        code = TextHashUtils.combineBooleanHash(this.showRedDot, code, 31);
        code = HashStringHelpers.hashString(this.desc, code, 31);
        code = TextHashUtils.combineBooleanHash(this.showEntryIcon, code, 31);
        return this.groupedId.hashCode() + code;
    }

    @Override
    public String toString() {
        return "ChatSettingItem(title=" + this.title + ", type=" + this.type + ", enableSwitch=" + this.enableSwitch + ", switchValue=" + this.switchValue + ", showRedDot=" + this.showRedDot + ", desc=" + this.desc + ", showEntryIcon=" + this.showEntryIcon + ", groupedId=" + this.groupedId + ")";
    }
}
