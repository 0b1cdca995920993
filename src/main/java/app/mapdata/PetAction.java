/*
 * Holds one pet action from JSON: a name, a url and a duration. Defaults are empty strings and 0.
 * Only the url and duration have getters, and the name is used by equals, hashCode and toString.
 */
package app.mapdata;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;
import unnamed.AppHelpers;
import unnamed.HashStringHelpers;
import unnamed.LifecycleLogUtils;

public final class PetAction {
    @SerializedName("duration")
    private final long duration;
    @SerializedName("name")
    private final String name;
    @SerializedName("url")
    private final String url;

    public PetAction() {
        this.name = "";
        this.url = "";
        this.duration = 0L;
    }

    public final String getUrl() {
        return this.url;
    }

    public final long getDuration() {
        return this.duration;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PetAction)) {
            return false;
        }
        PetAction petAction = (PetAction) obj;
        // All three fields must match, and the duration is compared as a primitive long.
        if (!Intrinsics.areEqual(this.name, petAction.name) || !Intrinsics.areEqual(this.url, petAction.url) || this.duration != petAction.duration) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.name.hashCode() * 31;
        int hashCode2 = HashStringHelpers.hashString(this.url, hashCode, 31);
        // Long.hashCode folds the high and low 32 bits as (int)(v ^ (v >>> 32)), so a duration of
        // 0 contributes 0.
        return Long.hashCode(this.duration) + hashCode2;
    }

    @Override
    public final String toString() {
        return AppHelpers.appendLongString(LifecycleLogUtils.concatFive("PetActions(name=", this.name, ", url=", this.url, ", duration="), this.duration, ")");
    }
}
