/*
 * Static slot for the preferences that DeviceType opens on its first run and then reuses.
 */
package app.typeref;

import android.content.SharedPreferences;

public final class DeviceTypePrefs {

    public static SharedPreferences prefs;
}
