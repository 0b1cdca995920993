/*
 * Gson-mapped share payload made of a scene number and a string map, read from the JSON keys scene
 * and info. The no-argument constructor supplies scene 0 and an empty map as defaults for fields
 * the JSON leaves out. Equality, hash and string form all use both fields.
 */
package app.share2;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ExternalShareInfo {
    @SerializedName("info")
    private final Map<String, String> info;
    @SerializedName("scene")
    private final int scene;

    public ExternalShareInfo() {
        this.scene = 0;
        this.info = MapsKt.emptyMap();
    }

    public final Map<String, String> getInfo() {
        return this.info;
    }

    public final int getScene() {
        return this.scene;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ExternalShareInfo)) {
            return false;
        }
        ExternalShareInfo externalShareInfo = (ExternalShareInfo) other;
        return this.scene == externalShareInfo.scene && Intrinsics.areEqual(this.info, externalShareInfo.info);
    }

    @Override
    public final int hashCode() {
        // Worked example: scene 2 with an empty map gives 2 * 31 + 0 = 62.
        return (Integer.hashCode(this.scene) * 31) + this.info.hashCode();
    }

    @Override
    public final String toString() {
        return "ExternalShareInfo(scene=" + this.scene + ", info=" + this.info + ')';
    }
}
