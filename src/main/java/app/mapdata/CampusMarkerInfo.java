/*
 * Holds one campus entry for a map marker as parsed from JSON: school and campus ids, the school
 * name, a tag, a conclusion text, the campus location and the campus's posts. Gson fills the final
 * fields by the keys in the SerializedName annotations. The no-arg constructor sets empty strings,
 * a new Location and an empty list, and these stay for any key the JSON omits. getId derives a
 * combined key from the two ids, and equals, hashCode and toString cover all seven fields so
 * instances compare by value.
 */
package app.mapdata;

import com.google.gson.annotations.SerializedName;
import com.soltarex.entitys.Location;
import com.soltarex.entitys.PostModel;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import unnamed.HashStringHelpers;
import unnamed.LifecycleLogUtils;
import unnamed.TextHashUtils;

public final class CampusMarkerInfo {
    /**
     * Gson maps each JSON key named in these annotations onto the field below, and it can write
     * these final fields through reflection after the constructor has run.
     */
    @SerializedName("campus_id")
    private final String campusId;
    @SerializedName("campus_location")
    private final Location campusLocation;
    @SerializedName("conclusion")
    private final String conclusion;
    @SerializedName("posts")
    private final List<PostModel> posts;
    @SerializedName("school_id")
    private final String schoolId;
    @SerializedName("school_name")
    private final String schoolName;
    @SerializedName("tag")
    private final String tag;

    public CampusMarkerInfo() {
        Location location = new Location();
        // Kotlin's shared immutable empty list, so posts is non-null by default but cannot be
        // added to.
        List emptyList = EmptyList.INSTANCE;
        this.schoolId = "";
        this.campusId = "";
        this.schoolName = "";
        this.tag = "";
        this.conclusion = "";
        this.campusLocation = location;
        this.posts = emptyList;
    }

    public final String getSchoolId() {
        return this.schoolId;
    }

    public final String getCampusId() {
        return this.campusId;
    }

    public final String getSchoolName() {
        return this.schoolName;
    }

    public final String getTag() {
        return this.tag;
    }

    public final String getConclusion() {
        return this.conclusion;
    }

    public final Location getCampusLocation() {
        return this.campusLocation;
    }

    public final List<PostModel> getPosts() {
        return this.posts;
    }

    /**
     * Builds the marker key from schoolId, an underscore separator and campusId, reading the
     * fields directly rather than through the getters.
     */
    public final String getId() {
        return TextHashUtils.concat3Plain(this.schoolId, "_", this.campusId);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CampusMarkerInfo)) {
            return false;
        }
        CampusMarkerInfo campusMarkerInfo = (CampusMarkerInfo) obj;
        // Every field, including the location and the post list, must match. Intrinsics.areEqual
        // treats two nulls as equal, so fields Gson set to null still compare without throwing.
        if (!Intrinsics.areEqual(this.schoolId, campusMarkerInfo.schoolId) || !Intrinsics.areEqual(this.campusId, campusMarkerInfo.campusId) || !Intrinsics.areEqual(this.schoolName, campusMarkerInfo.schoolName) || !Intrinsics.areEqual(this.tag, campusMarkerInfo.tag) || !Intrinsics.areEqual(this.conclusion, campusMarkerInfo.conclusion) || !Intrinsics.areEqual(this.campusLocation, campusMarkerInfo.campusLocation) || !Intrinsics.areEqual(this.posts, campusMarkerInfo.posts)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Calls hashCode on the fields directly, so it relies on none of them being null. Fields
        // are folded in with multiplier 31, in the same order that equals checks them.
        int hashCode = this.schoolId.hashCode() * 31;
        int hashCode2 = HashStringHelpers.hashString(this.campusId, hashCode, 31);
        int hashCode3 = HashStringHelpers.hashString(this.schoolName, hashCode2, 31);
        int hashCode4 = HashStringHelpers.hashString(this.tag, hashCode3, 31);
        int hashCode5 = HashStringHelpers.hashString(this.conclusion, hashCode4, 31);
        int hashCode6 = (this.campusLocation.hashCode() + hashCode5) * 31;
        return this.posts.hashCode() + hashCode6;
    }

    @Override
    public final String toString() {
        // Prints the fields in the same order that equals and hashCode use them, ending with the
        // location and the post list.
        StringBuilder builder = LifecycleLogUtils.concatFive("CampusMarkerInfo(schoolId=", this.schoolId, ", campusId=", this.campusId, ", schoolName=");
        TextHashUtils.appendAllFour(builder, this.schoolName, ", tag=", this.tag, ", conclusion=");
        return builder.append(this.conclusion).append(", campusLocation=").append(this.campusLocation).append(", posts=").append(this.posts).append(")").toString();
    }
}
