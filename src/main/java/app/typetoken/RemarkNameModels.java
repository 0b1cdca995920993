/*
 * Immutable record of a remark name, nickname and user id, mapped to Gson names, with value
 * equality over all three and a field-by-field toString. The no-argument constructor sets each
 * field to an empty string.
 */
package app.typetoken;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import unnamed.HashStringHelpers;

public final class RemarkNameModels {

    @SerializedName("remark_name")
    private final String remarkName;

    @SerializedName("nickname")
    private final String nickname;

    /**
     * Mapped to the JSON key userid while the Java name is userId.
     */
    @SerializedName("userid")
    private final String userId;

    public RemarkNameModels() {
        // Empty strings rather than nulls keep hashCode from dereferencing null on a default
        // instance.
        this("", "", "");
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final String getRemarkName() {
        return this.remarkName;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final int hashCode() {
        // remarkName's hash times 31 is folded with nickname through hashString, and userId's hash
        // is then added without a further multiplier. remarkName and userId are dereferenced
        // directly and must be non-null.
        return this.userId.hashCode() + HashStringHelpers.hashString(this.nickname, this.remarkName.hashCode() * 31, 31);
    }

    public final String toString() {
        String remarkName = this.remarkName;
        String nickname = this.nickname;
        String userId = this.userId;
        StringBuilder builder = new StringBuilder("RemarkNameModels(remarkName=").append(remarkName).append(", nickname=").append(nickname).append(", userId=");
        builder.append(userId);
        builder.append(")");
        return builder.toString();
    }

    public RemarkNameModels(String remarkName, String nickname, String userId) {
        this.remarkName = remarkName;
        this.nickname = nickname;
        this.userId = userId;
    }

    /**
     * Checks remarkName, nickname and userId in turn and returns false at the first unequal one.
     * areEqual counts two nulls as equal.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RemarkNameModels)) {
            return false;
        }
        RemarkNameModels remarkNameModels = (RemarkNameModels) other;
        if (!Intrinsics.areEqual(this.remarkName, remarkNameModels.remarkName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nickname, remarkNameModels.nickname)) {
            return false;
        }
        return Intrinsics.areEqual(this.userId, remarkNameModels.userId);
    }
}
