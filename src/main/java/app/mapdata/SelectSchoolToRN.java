/*
 * Bundles a chosen school id, campus id and integer status under snake_case JSON names for Gson.
 * It has no getters, so its values leave the object only through serialization, toString, or
 * equals and hashCode, which cover all three fields.
 */
package app.mapdata;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class SelectSchoolToRN {
    @SerializedName("school_id")
    private final String schoolId;
    @SerializedName("campus_id")
    private final String campusId;
    @SerializedName("school_status")
    private final int    schoolStatus;

    public SelectSchoolToRN(String schoolId, String campusId, int schoolStatus) {
        this.schoolId = schoolId;
        this.campusId = campusId;
        this.schoolStatus = schoolStatus;
    }
    /**
     * Delegates with empty ids and status 0, giving a blank selection whose hashCode is 0.
     */
    public SelectSchoolToRN() { this( "","", 0); }
    @Override
    public String toString() {
        return "SelectSchoolToRN(schoolId=" + this.schoolId + ", campusId=" + this.campusId + ", schoolStatus=" + this.schoolStatus + ")";
    }
    @Override
    public int hashCode() {
        String  field = this.schoolId;
        int  schoolIdHash = field.hashCode();
        field = this.campusId;
        int  hash = (schoolIdHash * 31 + field.hashCode()) * 31;
        // Integer.hashCode returns the value itself, so with both ids empty (hash 0) the result
        // equals schoolStatus, e.g. 3 for status 3.
        return hash + Integer.hashCode(this.schoolStatus);
    }
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SelectSchoolToRN)) {
            return false;
        } else {
            SelectSchoolToRN that = (SelectSchoolToRN)other;
            if (!Intrinsics.areEqual(this.schoolId, that.schoolId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.campusId, that.campusId)) {
                return false;
            } else {
                return this.schoolStatus == that.schoolStatus;
            }
        }
    }
}
