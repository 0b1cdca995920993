/*
 * Immutable pair of a target user id and an apply reason, mapped to Gson names, with value
 * equality over both fields. The no-argument constructor fills both with empty strings.
 */
package app.typetoken;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class FriendApplyModels {

    @SerializedName("target_user_id")
    private final String targetUserId;

    @SerializedName("apply_reason")
    private final String applyReason;

    public FriendApplyModels() {
        // Empty strings instead of nulls let an instance built this way hash and compare without
        // dereferencing null.
        this("", "");
    }

    public final String getApplyReason() {
        return this.applyReason;
    }

    public final String getTargetUserId() {
        return this.targetUserId;
    }

    public final int hashCode() {
        // The standard 31-multiplier combination: targetUserId's hash times 31 plus applyReason's
        // hash. Both fields are dereferenced, so both must be non-null here.
        return this.applyReason.hashCode() + (this.targetUserId.hashCode() * 31);
    }

    public final String toString() {
        String targetUserId = this.targetUserId;
        String applyReason = this.applyReason;
        StringBuilder builder = new StringBuilder();
        builder.append("FriendApplyModels(targetUserId=");
        builder.append(targetUserId);
        builder.append(", applyReason=");
        builder.append(applyReason);
        builder.append(")");
        return builder.toString();
    }

    public FriendApplyModels(String targetUserId, String applyReason) {
        this.targetUserId = targetUserId;
        this.applyReason = applyReason;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FriendApplyModels)) {
            return false;
        }
        FriendApplyModels friendApplyModels = (FriendApplyModels) other;
        if (!Intrinsics.areEqual(this.targetUserId, friendApplyModels.targetUserId)) {
            return false;
        }
        // areEqual treats two nulls as equal, so instances whose fields are both null still
        // compare equal.
        return Intrinsics.areEqual(this.applyReason, friendApplyModels.applyReason);
    }
}
