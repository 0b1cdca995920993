/*
 * Describes a feed author by id, avatar and name as Gson fills them. The fields have no defaults
 * and may stay null, so hashCode and equals treat null as a value. Only the avatar has a getter.
 */
package app.mapdata;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class UnreadFeedCreator {
    @SerializedName("id")
    private  String id;

    @SerializedName("avatar")
    private  String avatar;
    public String getAvatar() { return avatar; }

    @SerializedName("name")
    private String name;

    @Override
    public String toString() {
        return "UnreadFeedCreator(id=" + this.id + ", avatar=" + this.avatar + ", name=" + this.name + ")";
    }

    @Override
    public int hashCode() {
        String  field = this.id;
        // A null field contributes 0, so a creator with all three fields null hashes to 0 instead
        // of throwing.
        int  idHash = field == null ? 0 : field.hashCode();
        field = this.avatar;
        int  hash = (idHash * 31 + (field == null ? 0 : field.hashCode())) * 31;
        field = this.name;
        return hash + (field == null ? 0 : field.hashCode());
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof UnreadFeedCreator)) {
            return false;
        } else {
            UnreadFeedCreator that = (UnreadFeedCreator)other;
            // areEqual counts two nulls as equal and null versus a string as different.
            if (!Intrinsics.areEqual(this.id, that.id)) {
                return false;
            } else if (!Intrinsics.areEqual(this.avatar, that.avatar)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.name, that.name);
            }
        }
    }
}
