/*
 * Models one pet marker as Gson reads it: ids for the pet, its school and campus, an image string
 * and a Location. Defaults from the no-arg constructor stay in place for any key the JSON omits.
 * equals and hashCode cover all five fields in the same order, so instances can serve as set
 * members or map keys.
 */
package app.mapdata;

import com.google.gson.annotations.SerializedName;
import com.soltarex.entitys.Location;

import kotlin.jvm.internal.Intrinsics;

public final class PetInfo {
    @SerializedName("pet_id")
    private final String petId;
    @SerializedName("pet_image")
    private final String petImage;
    @SerializedName("location")
    private final Location  location;
    @SerializedName("school_id")
    private final String schoolId;
    @SerializedName("campus_id")
    private final String campusId;

    /**
     * Empty strings and a fresh Location are the defaults, so a JSON object with no keys still
     * yields non-null fields.
     */
    public PetInfo() {
        this.petId = "";
        this.petImage = "";
        this.location = new Location();
        this.schoolId = "";
        this.campusId = "";
    }
    public Location getLocation() { return location; }
    public String getPetId() { return petId; }
    public String getPetImage() { return petImage; }
    @Override
    public String toString() {
        return "PetInfo(petId=" + this.petId + ", petImage=" + this.petImage + ", location=" + this.location + ", schoolId=" + this.schoolId + ", campusId=" + this.campusId + ")";
    }
    /**
     * Folds the fields with the usual 31 multiplier in declaration order; with all four strings
     * empty (hash 0) the result is location.hashCode() * 961.
     */
    @Override
    public int hashCode() {
        String field = this.petId;
        int petIdHash = field.hashCode();
        field = this.petImage;
        int hash = (petIdHash * 31 + field.hashCode()) * 31;
        Location location = this.location;
        hash = (hash + location.hashCode()) * 31;
        field = this.schoolId;
        hash = (hash + field.hashCode()) * 31;
        field = this.campusId;
        return hash + field.hashCode();
    }
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PetInfo)) {
            return false;
        } else {
            PetInfo that = (PetInfo)other;
            if (!Intrinsics.areEqual(this.petId, that.petId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.petImage, that.petImage)) {
                return false;
            } else if (!Intrinsics.areEqual(this.location, that.location)) {
                return false;
            } else if (!Intrinsics.areEqual(this.schoolId, that.schoolId)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.campusId, that.campusId);
            }
        }
    }
}
