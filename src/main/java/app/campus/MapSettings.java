/*
 * Holds map tuning values that Gson reads, each with a built-in default so that keys missing from
 * the JSON keep a usable value. Only the view-area ratio and the unread pull interval have
 * getters; the other four fields appear only in equals, hashCode and toString.
 */
package app.campus;

import com.google.gson.annotations.SerializedName;

import unnamed.ComposeUiUtils;
import unnamed.ComposerUtils;
import unnamed.HashStringHelpers;
import unnamed.WindowInsetsHelper;

public final class MapSettings {
    @SerializedName("enter_bg_reload_data_time")
    private final int enterBgReloadDataTime;
    @SerializedName("filter_poi_count")
    private final int filterPoiCount;
    @SerializedName("map_cache_count")
    private final int mapCacheCount;
    @SerializedName("map_random_distance")
    private final int mapRandomDistance;
    @SerializedName("map_view_area_ratio")
    private final float mapViewAreaRatio;
    @SerializedName("unread_pull_interval")
    private final int unreadPullInterval;

    /**
     * Delegates to the int constructor. This gives Gson a no-argument path that sets all six
     * defaults before it overwrites the keys present in the JSON.
     */
    public MapSettings() {
        this(0);
    }

    public final float getMapViewAreaRatio() {
        return this.mapViewAreaRatio;
    }

    public final int getUnreadPullInterval() {
        return this.unreadPullInterval;
    }

    // The argument is ignored; every field gets its default value.
    public MapSettings(int ignored) {
        // The defaults are enter_bg_reload_data_time 600, map_cache_count 30, filter_poi_count 5,
        // map_random_distance 50, map_view_area_ratio 0.5 and unread_pull_interval 10. JSON that
        // holds only unread_pull_interval 20 yields these values except for that one.
        this.enterBgReloadDataTime = 600;
        this.mapCacheCount = 30;
        this.filterPoiCount = 5;
        this.mapRandomDistance = 50;
        this.mapViewAreaRatio = 0.5f;
        this.unreadPullInterval = 10;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MapSettings)) {
            return false;
        }
        MapSettings mapSettings = (MapSettings) obj;
        // Float.compare treats two NaN ratios as equal and keeps 0.0 and -0.0 apart, unlike the ==
        // operator on floats.
        if (this.enterBgReloadDataTime != mapSettings.enterBgReloadDataTime || this.mapCacheCount != mapSettings.mapCacheCount || this.filterPoiCount != mapSettings.filterPoiCount || this.mapRandomDistance != mapSettings.mapRandomDistance || Float.compare(this.mapViewAreaRatio, mapSettings.mapViewAreaRatio) != 0 || this.unreadPullInterval != mapSettings.unreadPullInterval) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the same order that equals checks them, starting from
        // enterBgReloadDataTime and adding unreadPullInterval last. The ratio goes through the
        // float helper.
        return Integer.hashCode(this.unreadPullInterval) + HashStringHelpers.hashFloat(this.mapViewAreaRatio, WindowInsetsHelper.combineIntHashPlain(this.mapRandomDistance, WindowInsetsHelper.combineIntHashPlain(this.filterPoiCount, WindowInsetsHelper.combineIntHashPlain(this.mapCacheCount, Integer.hashCode(this.enterBgReloadDataTime) * 31, 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        int enterBgReloadDataTime = this.enterBgReloadDataTime;
        int mapCacheCount = this.mapCacheCount;
        int filterPoiCount = this.filterPoiCount;
        int mapRandomDistance = this.mapRandomDistance;
        float mapViewAreaRatio = this.mapViewAreaRatio;
        int unreadPullInterval = this.unreadPullInterval;
        StringBuilder sb = ComposeUiUtils.newBuilderMixed("MapSettings(enterBgReloadDataTime=", enterBgReloadDataTime, ", mapCacheCount=", mapCacheCount, ", filterPoiCount=");
        ComposerUtils.appendAllFive(sb, filterPoiCount, ", mapRandomDistance=", mapRandomDistance, ", mapViewAreaRatio=");
        // StringBuilder appends the float directly, so the default ratio prints as 0.5.
        sb.append(mapViewAreaRatio);
        sb.append(", unreadPullInterval=");
        sb.append(unreadPullInterval);
        sb.append(")");
        return sb.toString();
    }
}
