/*
 * Holds the update prompt's content, forced flag and title, mapped by Gson from the keys named
 * below. equals and hashCode both use all three fields, so equal instances always hash alike.
 */
package app.update;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;
import unnamed.AppHelpers;
import unnamed.MultiListenerHelper;

public final class UpdateInfo {

    @SerializedName("update_content")
    private final String updateContent;

    @SerializedName("force_update")
    private final boolean forceUpdate;

    @SerializedName("title")
    private final String title;

    /**
     * Defaults are empty content, not forced, and a fixed title string.
     */
    public UpdateInfo() {
        this("", "升级新版本", false);
    }

    public UpdateInfo(String updateContent, String title, boolean forceUpdate) {
        this.updateContent = updateContent;
        this.forceUpdate = forceUpdate;
        this.title = title;
    }

    public final boolean isForceUpdate() {
        return forceUpdate;
    }

    public final String getTitle() {
        return title;
    }

    public final String getUpdateContent() {
        return updateContent;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UpdateInfo)) {
            return false;
        }
        UpdateInfo updateInfo = (UpdateInfo) other;
        // Intrinsics.areEqual compares with null handling, so two null contents count as equal.
        if (!Intrinsics.areEqual(this.updateContent, updateInfo.updateContent)) {
            return false;
        }
        if (forceUpdate != updateInfo.forceUpdate) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, updateInfo.title)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The content's hash is multiplied by 31 and combined with the forced flag; the title's
        // hash is then added. This uses the same fields as equals.
        int combineBoolHash = MultiListenerHelper.combineBoolHash(this.forceUpdate, this.updateContent.hashCode() * 31, 31);
        return this.title.hashCode() + combineBoolHash;
    }

    @Override
    public final String toString() {
        return AppHelpers.appendTwoStrings(new StringBuilder("UpdateInfo(updateContent=").append(this.updateContent).append(", forceUpdate=").append(this.forceUpdate).append(", title="), this.title, ")");
    }
}
