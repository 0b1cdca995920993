package validity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import unnamed.HashStringHelpers;

public final class ValidityDurationInfos {
    /**
     * Filled by Gson from the validity_durations key; the field stays null when that key is
     * absent.
     */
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
        return Intrinsics.areEqual(this.validityDurations, validityDurationInfos.validityDurations);
    }

    /**
     * Returns the list itself, or null when it was never set.
     */
    public final List<ValidityDuration> getValidityDurations() {
        return this.validityDurations;
    }

    @Override
    public final int hashCode() {
        // Requires a non-null list, whereas equals accepts null.
        return this.validityDurations.hashCode();
    }

    @Override
    public final String toString() {
        return HashStringHelpers.appendListChar(new StringBuilder("ValidityDurationInfos(validityDurations="), this.validityDurations, ')');
    }
}
