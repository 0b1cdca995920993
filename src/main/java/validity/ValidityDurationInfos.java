/*
 * Gson model holding the list found under the JSON key "validity_durations". Gson fills the
 * private field reflectively, so the list is null when the key is absent. equals, hashCode and
 * toString all derive from that list alone.
 */
package validity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import unnamed.HashStringHelpers;

public final class ValidityDurationInfos {
    @SerializedName("validity_durations")
    private List<ValidityDuration> validityDurations;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ValidityDurationInfos)) {
            return false;
        }
        ValidityDurationInfos validityDurationInfos = (ValidityDurationInfos) obj;
        // Intrinsics.areEqual treats two null lists as equal, so objects parsed without the key
        // are all equal.
        return Intrinsics.areEqual(this.validityDurations, validityDurationInfos.validityDurations);
    }

    /**
     * Returns null when the JSON had no "validity_durations" entry.
     */
    public final List<ValidityDuration> getValidityDurations() {
        return this.validityDurations;
    }

    @Override
    public final int hashCode() {
        // Accepts a null list, as equals does.
        List<ValidityDuration> list = this.validityDurations;
        return list == null ? 0 : list.hashCode();
    }

    @Override
    public final String toString() {
        // A null list prints as "null" inside the parentheses.
        return HashStringHelpers.appendListChar(new StringBuilder("ValidityDurationInfos(validityDurations="), this.validityDurations, ')');
    }
}
