/*
 * Exposes one shared BaseSettings instance, created when the class is first loaded.
 */
package app.memory.settings;

import com.lorvodex.tracker.base.settings.BaseSettings;

public final class SettingsHolder {

    // -------- Public statics --------

    public static final BaseSettings settings = new BaseSettings();

    public SettingsHolder() {
    }
}
