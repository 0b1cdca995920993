/*
 * Holds the map landing settings read from JSON: an enable flag, zoom levels for when location
 * access is granted or denied, and a center point for the map. The constructors install defaults
 * (disabled, zoom 12.5 and 8.0, center 35.55/103.38), and these stay for any key the JSON leaves
 * out. Getters expose each value. The value methods compare the float zoom levels with
 * Float.compare.
 */
package app.mapdata;

import com.google.gson.annotations.SerializedName;
import com.lorvodex.redmap.basemap.model.XYLatLng;

import kotlin.jvm.internal.Intrinsics;
import unnamed.HashStringHelpers;

public final class MapLandingConfig {
    @SerializedName("chain_map_center")
    private final XYLatLng chainMapCenter;
    @SerializedName("enable")
    private final boolean enable;
    @SerializedName("location_auth_zoomlevel")
    private final float locationAuthZoomLevel;
    @SerializedName("location_denied_zoomlevel")
    private final float locationDeniedZoomLevel;

    public MapLandingConfig() {
        this(0);
    }

    /**
     * The argument is unused. Defaults are enable false, a granted-access zoom of 12.5 and a
     * denied-access zoom of 8.0.
     */
    public MapLandingConfig(int i) {
        // Each instance gets its own XYLatLng, so no two configs share one center object.
        XYLatLng center = new XYLatLng(35.55, 103.38);
        this.enable = false;
        this.locationAuthZoomLevel = 12.5F;
        this.locationDeniedZoomLevel = 8.0F;
        this.chainMapCenter = center;
    }

    public final boolean isEnable() {
        return this.enable;
    }

    public final float getLocationAuthZoomLevel() {
        return this.locationAuthZoomLevel;
    }

    public final float getLocationDeniedZoomLevel() {
        return this.locationDeniedZoomLevel;
    }

    public final XYLatLng getChainMapCenter() {
        return this.chainMapCenter;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MapLandingConfig)) {
            return false;
        }
        MapLandingConfig mapLandingConfig = (MapLandingConfig) obj;
        // Float.compare, unlike !=, treats NaN as equal to NaN and 0.0 as different from -0.0.
        // This matches how Float hashes, so equal objects keep equal hash codes.
        if (this.enable != mapLandingConfig.enable || Float.compare(this.locationAuthZoomLevel, mapLandingConfig.locationAuthZoomLevel) != 0 || Float.compare(this.locationDeniedZoomLevel, mapLandingConfig.locationDeniedZoomLevel) != 0 || !Intrinsics.areEqual(this.chainMapCenter, mapLandingConfig.chainMapCenter)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false. The two zoom levels and then
        // the center follow, in the order equals checks them.
        int hashCode = Boolean.hashCode(this.enable) * 31;
        int hashCode2 = HashStringHelpers.hashFloat(this.locationAuthZoomLevel, hashCode, 31);
        int hashCode3 = HashStringHelpers.hashFloat(this.locationDeniedZoomLevel, hashCode2, 31);
        return this.chainMapCenter.hashCode() + hashCode3;
    }

    @Override
    public final String toString() {
        return "MapLandingConfig(enable=" + this.enable + ", locationAuthZoomLevel=" + this.locationAuthZoomLevel + ", locationDeniedZoomLevel=" + this.locationDeniedZoomLevel + ", chainMapCenter=" + this.chainMapCenter + ")";
    }
}
