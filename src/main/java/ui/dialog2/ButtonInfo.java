/*
 * Holds the data for one dialog button: a string resource id for its label, a click callback, and
 * a text color where -1 keeps the dialog's theme color. The constructor always sets textColor to
 * -1. equals, hashCode and toString cover all three fields, and the callback is compared through
 * its own equals.
 */
package ui.dialog2;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import unnamed.AppHelpers;


public final class ButtonInfo {
    public final Function0<Unit> clickListener;
    public final int text;
    public final int textColor;

    public ButtonInfo(int text, Function0 function0) {
        this.text = text;
        this.clickListener = function0;
        this.textColor = -1;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            ButtonInfo buttonInfo = (ButtonInfo) (!(obj instanceof ButtonInfo) ? null : obj);
            if (buttonInfo == null || this.text != buttonInfo.text || !Intrinsics.areEqual(this.clickListener, buttonInfo.clickListener) || this.textColor != buttonInfo.textColor) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        // The hash folds in text, the callback and textColor with multiplier 31; a null callback
        // adds 0.
        int result = Integer.hashCode(this.text) * 31;
        Function0<Unit> function0 = this.clickListener;
        return Integer.hashCode(this.textColor) + ((result + (function0 != null ? function0.hashCode() : 0)) * 31);
    }

    public final String toString() {
        StringBuilder append_ = new StringBuilder("ButtonInfo(text=");
        append_.append(this.text);
        append_.append(", clickListener=");
        append_.append(this.clickListener);
        append_.append(", textColor=");
        return AppHelpers.appendIntString(append_, this.textColor, ")");
    }
}
