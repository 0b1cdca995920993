/*
 * Holds one notice from JSON: id, timestamp, type code, title, the related post and the sending
 * user. The constructors build an empty PostModel and FromUserInfo, so the nested objects are
 * non-null unless the JSON sets them to null. No accessors are declared, so in this class the
 * values are read only by equals, hashCode and toString.
 */
package app.mapdata;

import com.google.gson.annotations.SerializedName;
import com.soltarex.entitys.PostModel;

import kotlin.jvm.internal.Intrinsics;
import unnamed.HashStringHelpers;
import unnamed.MultiListenerHelper;
import unnamed.WindowInsetsHelper;

public final class NoticeInfo {
    @SerializedName("fromUser")
    private final FromUserInfo fromUserInfo;
    @SerializedName("id")
    private final String id;
    @SerializedName("postInfo")
    private final PostModel postModel;
    @SerializedName("timestamp")
    private final long timestamp;
    @SerializedName("title")
    private final String title;
    @SerializedName("type")
    private final int type;

    public NoticeInfo() {
        this(0);
    }

    /**
     * The int argument is unused. Nested defaults are created per instance, so no two notices
     * share them.
     */
    public NoticeInfo(int i) {
        PostModel model = new PostModel();
        FromUserInfo fromUser = new FromUserInfo(0);
        this.id = "";
        this.timestamp = 0L;
        this.type = 0;
        this.title = "";
        this.postModel = model;
        this.fromUserInfo = fromUser;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NoticeInfo)) {
            return false;
        }
        NoticeInfo noticeInfo = (NoticeInfo) obj;
        // The timestamp (long) and type (int) are compared directly. The post and the sender go
        // through their own equals.
        if (!Intrinsics.areEqual(this.id, noticeInfo.id) || this.timestamp != noticeInfo.timestamp || this.type != noticeInfo.type || !Intrinsics.areEqual(this.title, noticeInfo.title) || !Intrinsics.areEqual(this.postModel, noticeInfo.postModel) || !Intrinsics.areEqual(this.fromUserInfo, noticeInfo.fromUserInfo)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds in the id, timestamp, type, title, post and sender. id, postModel and fromUserInfo
        // are dereferenced directly, so all three must be non-null.
        int hashCode = this.id.hashCode() * 31;
        int hashCode2 = MultiListenerHelper.combineLongHashValue(this.timestamp, hashCode, 31);
        int hashCode3 = WindowInsetsHelper.combineIntHashPlain(this.type, hashCode2, 31);
        int hashCode4 = HashStringHelpers.hashString(this.title, hashCode3, 31);
        int hashCode5 = (this.postModel.hashCode() + hashCode4) * 31;
        return this.fromUserInfo.hashCode() + hashCode5;
    }

    @Override
    public final String toString() {
        return "NoticeInfo(id=" + this.id + ", timestamp=" + this.timestamp + ", type=" + this.type + ", title=" + this.title + ", postModel=" + this.postModel + ", fromUserInfo=" + this.fromUserInfo + ")";
    }
}
