/*
 * Holds the sender details attached to a notice: a user id, a nickname, an images string and a
 * friend relationship code, all filled by Gson from the named JSON keys. Both constructors leave
 * empty strings and relationship 0. equals, hashCode and toString compare and print all four
 * fields.
 */
package app.mapdata;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;
import unnamed.HashStringHelpers;
import unnamed.LifecycleLogUtils;

public final class FromUserInfo {
    @SerializedName("friendRelationship")
    private final int friendRelationship;
    @SerializedName("images")
    private final String images;
    @SerializedName("nickname")
    private final String nickname;
    @SerializedName("userId")
    private final String userId;

    public FromUserInfo() {
        this(0);
    }

    /**
     * The int argument is never read. Every field gets its default, and Gson overwrites the ones
     * present in the JSON.
     */
    public FromUserInfo(int i) {
        this.userId = "";
        this.nickname = "";
        this.images = "";
        this.friendRelationship = 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FromUserInfo)) {
            return false;
        }
        FromUserInfo fromUserInfo = (FromUserInfo) obj;
        // The relationship is a primitive int, so it is compared with != instead of areEqual.
        if (!Intrinsics.areEqual(this.userId, fromUserInfo.userId) || !Intrinsics.areEqual(this.nickname, fromUserInfo.nickname) || !Intrinsics.areEqual(this.images, fromUserInfo.images) || this.friendRelationship != fromUserInfo.friendRelationship) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // userId is dereferenced directly, so hashCode needs a non-null id. The relationship is
        // added last without a further multiply in this method.
        int hashCode = this.userId.hashCode() * 31;
        int hashCode2 = HashStringHelpers.hashString(this.nickname, hashCode, 31);
        int hashCode3 = HashStringHelpers.hashString(this.images, hashCode2, 31);
        return Integer.hashCode(this.friendRelationship) + hashCode3;
    }

    @Override
    public final String toString() {
        return LifecycleLogUtils.concatFive("FromUserInfo(userId=", this.userId, ", nickname=", this.nickname, ", images=").append(this.images).append(", friendRelationship=").append(this.friendRelationship).append(")").toString();
    }
}
