/*
 * Wraps a MapPetConfig and a PetInfo read from JSON. Both start as null and stay null when their
 * key is missing, so isComplete reports whether both arrived.
 */
package app.mapdata;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class PetConfig {
    @SerializedName("map_pet_config")
    private final MapPetConfig mapPetConfig = null;
    @SerializedName("pet_info")
    private final PetInfo petInfo = null;

    public final MapPetConfig getMapPetConfig() {
        return this.mapPetConfig;
    }

    public final PetInfo getPetInfo() {
        return this.petInfo;
    }

    public final boolean isComplete() {
        // Returns true only when both parts are set. JSON that carries only map_pet_config gives
        // false.
        return !(this.mapPetConfig == null || this.petInfo == null);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PetConfig)) {
            return false;
        }
        PetConfig petConfig = (PetConfig) obj;
        if (!Intrinsics.areEqual(this.mapPetConfig, petConfig.mapPetConfig) || !Intrinsics.areEqual(this.petInfo, petConfig.petInfo)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null part counts as 0, so a config with both parts null hashes to 0 * 31 + 0 = 0.
        MapPetConfig mapPetConfig2 = this.mapPetConfig;
        int i = 0;
        int hashCode = (mapPetConfig2 != null ? mapPetConfig2.hashCode() : 0) * 31;
        PetInfo petInfo2 = this.petInfo;
        if (petInfo2 != null) {
            i = petInfo2.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public final String toString() {
        return "PetConfig(mapPetConfig=" + this.mapPetConfig + ", petInfo=" + this.petInfo + ")";
    }
}
