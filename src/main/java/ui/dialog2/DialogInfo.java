package ui.dialog2;


import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DialogInfo {
    public final int icon;
    public final String message;
    public final String title;
    public final List<ButtonInfo> buttons;

    // each set bit of defaultsMask replaces the matching value by its default
    public DialogInfo(String title, String message, List buttons, int defaultsMask) {
        // Bit 8 selects the empty list, bit 1 an icon of -1, and bits 2 and 4 an empty title and
        // message.
        List buttonList = (defaultsMask & 8) != 0 ? kotlin.collections.CollectionsKt.emptyList() : buttons;
        // Without bit 1 the icon is 0, never a caller value. ButtonDialog hides the icon only for
        // -1.
        int iconRes = (defaultsMask & 1) != 0 ? -1 : 0;
        // Without bit 2 the title is kept as passed. ButtonDialog calls length() on it, so it must
        // not be null then.
        String titleText = (defaultsMask & 2) != 0 ? "" : title;
        String messageText = (defaultsMask & 4) != 0 ? "" : message;
        this.icon = iconRes;
        this.title = titleText;
        this.message = messageText;
        this.buttons = buttonList;
    }

    public DialogInfo() {
        // 15 sets all four bits, so every null argument is replaced: icon -1, empty title and
        // message, and the empty list.
        this(null, null, null, 15);
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            DialogInfo dialogInfo = (DialogInfo) (!(obj instanceof DialogInfo) ? null : obj);
            if (dialogInfo != null && this.icon == dialogInfo.icon && Intrinsics.areEqual(this.title, dialogInfo.title) && Intrinsics.areEqual(this.message, dialogInfo.message) && Intrinsics.areEqual(this.buttons, dialogInfo.buttons)) {
                return true;
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int m = Integer.hashCode(this.icon) * 31;
        String str = this.title;
        int hashCode = (m + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.message;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        List<ButtonInfo> list = this.buttons;
        return hashCode2 + (list != null ? list.hashCode() : 0);
    }

    public final String toString() {
        StringBuilder append_ = new StringBuilder("DialogInfo(icon=");
        append_.append(this.icon);
        append_.append(", title=");
        append_.append(this.title);
        append_.append(", message=");
        append_.append(this.message);
        append_.append(", buttons=");
        append_.append(this.buttons);
        append_.append(")");
        return append_.toString();
    }
}
