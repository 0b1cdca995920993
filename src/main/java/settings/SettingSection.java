/*
 * An enum with a single constant; the key string passed to the constructor is not stored.
 */
package settings;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SettingSection {
    SECTION_LIVE_PHOTO_SWITCH("live_photo_switch");

    /**
     * Built once from values(), so getEntries returns the same list on every call.
     */
    private static final EnumEntries<SettingSection> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<SettingSection> getEntries() {
        return ENTRIES;
    }

    SettingSection(String str) {
    }
}
