package settings;

import mz.a_2;
import mz.b_2;

/**
 * Entries are built once at class load from values(), so getEntries always returns that same
 * instance.
 */
public enum SettingSection {
    SECTION_LIVE_PHOTO_SWITCH("live_photo_switch");

    private static final a_2<SettingSection> ENTRIES = new b_2<>(values());

    public static a_2<SettingSection> getEntries() {
        return ENTRIES;
    }

    SettingSection(String str) {
    }
}
