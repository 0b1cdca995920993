/*
 * Carries one map query result as Gson reads it: POIs, campus markers, a region label, school and
 * campus ids, and a raw integer that getRecallType turns into one of the RecallType singletons.
 * Defaults from the no-arg constructor remain for omitted keys. equals and hashCode compare all
 * six fields, the raw integer included.
 */
package app.mapdata;

import com.google.gson.annotations.SerializedName;
import com.soltarex.entitys.PoiOnMap;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PoiModelList {
    @SerializedName("pois")
    private final List<PoiOnMap>  pois;
    @SerializedName("campus_markers")
    private final List<CampusMarkerInfo> campusMarkers;
    @SerializedName("region_label")
    private final String regionLabel;
    @SerializedName("recall_type")
    private final int _recallType;
    @SerializedName("school_id")
    private final String schoolId;
    @SerializedName("campus_id")
    private final String campusId;

    public PoiModelList() {
        // Both lists default to Kotlin's shared read-only EmptyList, on which add throws
        // UnsupportedOperationException.
        this.pois = EmptyList.INSTANCE;
        this.campusMarkers = EmptyList.INSTANCE;
        this.regionLabel = "";
        this._recallType = 0;
        this.schoolId = "";
        this.campusId = "";
    }

    public String getCampusId() { return this.campusId; }
    public List<CampusMarkerInfo> getCampusMarkers() { return this.campusMarkers; }
    public List<PoiOnMap> getPois() { return this.pois; }
    // Unknown recall type values fall back to the default type
    public RecallType getRecallType() {
        // Returns shared instances, so the result can be compared with == against each INSTANCE;
        // 0, the default, and a value such as 7 both yield DefaultRecallType.
        return switch (_recallType) {
            case 1 -> RecallType.PrimaryRecallType.INSTANCE;
            case 2 -> RecallType.SecondaryRecallType.INSTANCE;
            default -> RecallType.DefaultRecallType.INSTANCE;
        };
    }
    public String getRegionLabel() { return regionLabel; }
    public String getSchoolId() { return this.schoolId; }

    @Override
    public String toString() {
        return "PoiModelList(pois=" + pois + ", campusMarkers=" + campusMarkers + ", regionLabel=" + regionLabel + ", _recallType=" + _recallType + ", schoolId=" + schoolId + ", campusId=" + campusId + ")";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PoiModelList)) return false;

        PoiModelList entity = (PoiModelList) other;
        if (!Intrinsics.areEqual(this.pois, entity.pois)) return false;
        if (!Intrinsics.areEqual(this.campusMarkers, entity.campusMarkers)) return false;
        if (!Intrinsics.areEqual(this.regionLabel, entity.regionLabel)) return false;
        // Compares the raw integer, not the mapped type, so lists holding 0 and 7 differ here even
        // though both report DefaultRecallType.
        if (this._recallType != entity._recallType) return false;
        if (!Intrinsics.areEqual(this.schoolId, entity.schoolId)) return false;
        return Intrinsics.areEqual(this.campusId, entity.campusId);
    }

    @Override
    public int hashCode() {
        int  hashCode = this.pois.hashCode();
        hashCode = (hashCode * 31 + this.campusMarkers.hashCode()) * 31 + this.regionLabel.hashCode();
        // The int recall type enters the hash as itself, the same value Integer.hashCode would
        // give.
        hashCode = (hashCode * 31 + this._recallType) * 31 + this.schoolId.hashCode();
        return hashCode * 31 + this.campusId.hashCode();
    }
}
