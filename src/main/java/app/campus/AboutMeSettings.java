/*
 * Holds the about-me settings that Gson reads: a single list of quick-access emoji strings under
 * the JSON key quick_access_emojis. Equality, hashing and the text form all depend on that list
 * alone.
 */
package app.campus;

import com.google.gson.annotations.SerializedName;

import kotlin.collections.EmptyList;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AboutMeSettings {
    @SerializedName("quick_access_emojis")
    private final List<String> quickAccessEmojis;

    // The argument is ignored; the list always starts out empty.
    public AboutMeSettings(Object ignored) {
        this.quickAccessEmojis = EmptyList.INSTANCE;
    }

    public final List<String> getQuickAccessEmojis() {
        return this.quickAccessEmojis;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof AboutMeSettings) && Intrinsics.areEqual(this.quickAccessEmojis, ((AboutMeSettings) obj).quickAccessEmojis);
    }

    @Override
    public final int hashCode() {
        return this.quickAccessEmojis.hashCode();
    }

    @Override
    public final String toString() {
        return "AboutMeSettings(quickAccessEmojis=" + this.quickAccessEmojis + ")";
    }

    /**
     * Gson can use this no-argument constructor, so the list stays empty instead of null when the
     * JSON has no quick_access_emojis key.
     */
    public AboutMeSettings() {
        this(null);
    }
}
