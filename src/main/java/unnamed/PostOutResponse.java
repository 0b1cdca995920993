/*
 * Gson-mapped response whose single field, postBasicInfo, is read from the JSON key "post";
 * equality, hash and text all derive from that one field.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.soltarex.entitys.PostModel;

import kotlin.jvm.internal.Intrinsics;

public final class PostOutResponse {
    /**
     * Gson sets this field by reflection, and no setter exists, so it stays null until
     * deserialised.
     */
    @SerializedName("post")
    private PostModel postBasicInfo;

    public final PostModel getPostBasicInfo() {
        return this.postBasicInfo;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PostOutResponse)) {
            return false;
        }

        PostOutResponse that = (PostOutResponse) obj;
        // areEqual treats two nulls as equal, so two empty responses compare equal.
        if (!Intrinsics.areEqual(this.postBasicInfo, that.postBasicInfo)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null field hashes to 0, which stays consistent with equals.
        return this.postBasicInfo == null ? 0 : this.postBasicInfo.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PostOutResponse(postBasicInfo=");
        sb.append(this.postBasicInfo);
        sb.append(")");
        // For example, an empty response prints PostOutResponse(postBasicInfo=null).
        return sb.toString();
    }
}
