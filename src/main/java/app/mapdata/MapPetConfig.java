/*
 * Holds settings for the map pet as parsed from JSON: how long and how often its text shows, a
 * bubble image, welcome lines and a list of PetAction entries. The no-arg constructor gives zeros,
 * an empty string and empty lists for anything the JSON omits. Getters return the stored values,
 * and equals, hashCode and toString cover all five fields in the same order.
 */
package app.mapdata;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ComposeUiUtils;
import unnamed.HashStringHelpers;
import unnamed.MultiListenerHelper;
import unnamed.WindowInsetsHelper;

public final class MapPetConfig {
    @SerializedName("pet_actions")
    private final List<PetAction> petActions;
    @SerializedName("pet_bubble_image")
    private final String petBubbleImage;
    @SerializedName("pet_text_duration")
    private final int petTextDuration;
    @SerializedName("pet_text_interval")
    private final int petTextInterval;
    @SerializedName("welcomes")
    private final List<String> welcomes;

    public MapPetConfig() {
        // One Kotlin empty-list singleton serves as the default for both list fields.
        List emptyList = EmptyList.INSTANCE;
        this.petTextInterval = 0;
        this.petTextDuration = 0;
        this.petBubbleImage = "";
        this.welcomes = emptyList;
        // petActions gets the same empty list object as welcomes through an unchecked cast. With
        // no elements the element type never matters, and Gson replaces either field when its key
        // is present.
        this.petActions = (List<PetAction>) (List) this.welcomes;
    }

    public final int getPetTextInterval() {
        return this.petTextInterval;
    }

    public final int getPetTextDuration() {
        return this.petTextDuration;
    }

    public final String getPetBubbleImage() {
        return this.petBubbleImage;
    }

    /**
     * Returned as stored. The default list is immutable, while a list Gson parsed is an ArrayList
     * and can be changed through this reference.
     */
    public final List<String> getWelcomes() {
        return this.welcomes;
    }

    public final List<PetAction> getPetActions() {
        return this.petActions;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MapPetConfig)) {
            return false;
        }
        MapPetConfig mapPetConfig = (MapPetConfig) obj;
        // Intervals and durations are compared as ints. Both lists use List.equals, so element
        // order and count must match.
        if (this.petTextInterval != mapPetConfig.petTextInterval || this.petTextDuration != mapPetConfig.petTextDuration || !Intrinsics.areEqual(this.petBubbleImage, mapPetConfig.petBubbleImage) || !Intrinsics.areEqual(this.welcomes, mapPetConfig.welcomes) || !Intrinsics.areEqual(this.petActions, mapPetConfig.petActions)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds in the interval, duration, bubble image, welcomes and then actions, matching the
        // order of equals.
        int hashCode = Integer.hashCode(this.petTextInterval) * 31;
        int hashCode2 = WindowInsetsHelper.combineIntHashPlain(this.petTextDuration, hashCode, 31);
        int hashCode3 = HashStringHelpers.hashString(this.petBubbleImage, hashCode2, 31);
        int hashCode4 = MultiListenerHelper.combineListHash(this.welcomes, hashCode3, 31);
        return this.petActions.hashCode() + hashCode4;
    }

    @Override
    public final String toString() {
        return ComposeUiUtils.newBuilderMixed("MapPetConfig(petTextInterval=", this.petTextInterval, ", petTextDuration=", this.petTextDuration, ", petBubbleImage=").append(this.petBubbleImage).append(", welcomes=").append(this.welcomes).append(", petActions=").append(this.petActions).append(")").toString();
    }
}
