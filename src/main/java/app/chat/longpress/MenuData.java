/*
 * Descriptor for one long-press menu entry, read through BaseMenuItem's accessors. Its constructor
 * lets a mask clear the default and long-click-area flags and choose the starting priority.
 * PriorityComparator later sorts on that priority in descending order. equals, hashCode and
 * toString cover all eight fields.
 */
package app.chat.longpress;

import org.jetbrains.annotations.NotNull;

import unnamed.HashStringHelpers;
import unnamed.TextHashUtils;
import unnamed.MultiListenerHelper;
import unnamed.WindowInsetsHelper;

public final class MenuData {
    public final int key;
    @NotNull
    public final String name;
    @NotNull
    public final String trackMenuName;
    public final int drawableId;
    public final boolean isDefaultMenu;
    public final boolean isLongClickAreaMenu;
    /**
     * The only non-final field, so priority can be changed after construction, and later sorts
     * read the new value.
     */
    public int priority;
    /**
     * This constructor always sets false, so items built through it never move to the sub-menu
     * list.
     */
    public final boolean isSubMenu;

    /**
     * defaultMask 置位 0x10 / 0x20 时 isDefaultMenu / isLongClickAreaMenu 取 false；
     * 置位 0x40 时 priority 为 -1，否则为 0。
     */
    public MenuData(int key, @NotNull String name, @NotNull String trackMenuName, int drawableId, boolean isDefaultMenu, boolean isLongClickAreaMenu, int defaultMask) {
        this.key = key;
        this.name = name;
        this.trackMenuName = trackMenuName;
        this.drawableId = drawableId;
        // Example: defaultMask 0x50 sets bits 0x10 and 0x40, giving isDefaultMenu false,
        // isLongClickAreaMenu as passed and priority -1; mask 0 keeps both flags and gives
        // priority 0.
        this.isDefaultMenu = (defaultMask & 0x10) != 0 ? false : isDefaultMenu;
        this.isLongClickAreaMenu = (defaultMask & 0x20) != 0 ? false : isLongClickAreaMenu;
        // There is no priority argument; the mask alone picks -1 or 0, and -1 sorts after 0.
        this.priority = (defaultMask & 0x40) != 0 ? -1 : 0;
        this.isSubMenu = false;
    }

    @Override
    public int hashCode() {
        // Starts from the key times 31, combines each further field in declaration order through a
        // helper chosen by field type, and adds the isSubMenu hash last.
        int result = Integer.hashCode(this.key)*31;
        result = HashStringHelpers.hashString(this.name,result,31);
        result = HashStringHelpers.hashString(this.trackMenuName,result,31);
        result = WindowInsetsHelper.combineIntHashPlain(this.drawableId,result,31);
        result = MultiListenerHelper.combineBoolHash(this.isDefaultMenu,result,31);
        result = MultiListenerHelper.combineBoolHash(this.isLongClickAreaMenu,result,31);
        result = WindowInsetsHelper.combineIntHashPlain(this.priority,result,31);
        return result + Boolean.hashCode(this.isSubMenu);
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        } else if (!(that instanceof MenuData)) {
            return false;
        }
        MenuData other = (MenuData) that;
        // All eight fields must match, so two entries that differ only in priority are unequal.
        return this.key != other.key ? false : !kotlin.jvm.internal.Intrinsics.areEqual(this.name,other.name) ? false : !kotlin.jvm.internal.Intrinsics.areEqual(this.trackMenuName,other.trackMenuName) ? false : this.drawableId != other.drawableId ? false : this.isDefaultMenu != other.isDefaultMenu ? false : this.isLongClickAreaMenu != other.isLongClickAreaMenu ? false : this.priority != other.priority ? false : this.isSubMenu == other.isSubMenu;
    }

    @NotNull
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("MenuData(");
        sb.append("key=").append(this.key);
        sb.append(", name=").append(this.name);
        sb.append(", trackMenuName=").append(this.trackMenuName);
        sb.append(", drawableId=").append(this.drawableId);
        sb.append(", isDefaultMenu=").append(this.isDefaultMenu);
        sb.append(", isLongClickAreaMenu=").append(this.isLongClickAreaMenu);
        sb.append(", priority=").append(this.priority);
        sb.append(", isSubMenu=");
        return TextHashUtils.appendBooleanAndString(sb, this.isSubMenu, ")");
    }

}
