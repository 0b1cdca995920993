/*
 * Immutable value holder for a confirmation dialog's title, description, main button text, main
 * button colour and main button background drawable, with a Gson serialized name on each field.
 * The four-argument constructor fills desc with an empty string. equals and hashCode cover all
 * five fields, so instances that are equal under equals also hash alike. toString prints each
 * field by name.
 */
package app.typetoken;

import android.graphics.drawable.GradientDrawable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import unnamed.HashStringHelpers;

public final class ConfirmDialogModels {

    @SerializedName("title")
    private final String title;

    @SerializedName("desc")
    private final String desc;

    @SerializedName("main_btn")
    private final String mainBtn;

    /**
     * Held as a plain int, so equals compares it with != instead of through areEqual.
     */
    @SerializedName("main_color")
    private final int mainColor;

    @SerializedName("main_bg")
    private final GradientDrawable mainBg;

    public ConfirmDialogModels(String title, String mainBtn, int mainColor, GradientDrawable mainBg) {
        // Delegates with desc set to "", so getDesc returns an empty string for dialogs built
        // without a description.
        this(title, "", mainBtn, mainColor, mainBg);
    }

    public final String getDesc() {
        return this.desc;
    }

    public final GradientDrawable getMainBg() {
        return this.mainBg;
    }

    public final String getMainBtn() {
        return this.mainBtn;
    }

    public final int getMainColor() {
        return this.mainColor;
    }

    public final String getTitle() {
        return this.title;
    }

    public final int hashCode() {
        // Folds the fields in the order title, desc, mainBtn, mainColor, mainBg with multiplier
        // 31, passing each running value through hashString. title and mainBg are dereferenced
        // directly, so both must be non-null when hashing.
        return this.mainBg.hashCode() + (this.mainColor + HashStringHelpers.hashString(this.mainBtn, HashStringHelpers.hashString(this.desc, this.title.hashCode() * 31, 31), 31)) * 31;
    }

    public final String toString() {
        String title = this.title;
        String desc = this.desc;
        String mainBtn = this.mainBtn;
        int mainColor = this.mainColor;
        GradientDrawable mainBg = this.mainBg;
        StringBuilder builder = new StringBuilder("ConfirmDialogModels(title=").append(title).append(", desc=").append(desc).append(", mainBtn=");
        builder.append(mainBtn);
        builder.append(", mainColor=");
        builder.append(mainColor);
        builder.append(", mainBg=");
        builder.append(mainBg);
        builder.append(")");
        return builder.toString();
    }

    public ConfirmDialogModels(String title, String desc, String mainBtn, int mainColor, GradientDrawable mainBg) {
        this.title = title;
        this.desc = desc;
        this.mainBtn = mainBtn;
        this.mainColor = mainColor;
        this.mainBg = mainBg;
    }

    /**
     * Compares field by field in the same order as hashCode and returns false at the first
     * mismatch. areEqual counts two nulls as equal.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConfirmDialogModels)) {
            return false;
        }
        ConfirmDialogModels confirmDialogModels = (ConfirmDialogModels) other;
        if (!Intrinsics.areEqual(this.title, confirmDialogModels.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.desc, confirmDialogModels.desc)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mainBtn, confirmDialogModels.mainBtn)) {
            return false;
        }
        if (this.mainColor != confirmDialogModels.mainColor) {
            return false;
        }
        return Intrinsics.areEqual(this.mainBg, confirmDialogModels.mainBg);
    }
}
