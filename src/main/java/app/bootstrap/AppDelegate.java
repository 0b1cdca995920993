/*
 * Declares what an app delegate implements: lifecycle and login events, foreground and background
 * changes, opening a Uri from an activity, cache and state resets, and config, entry and loader
 * lookups.
 */
package app.bootstrap;

import android.app.Activity;
import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public interface AppDelegate {
    void init();

    void onCreate();

    void onResume();

    void onPause();

    void onDestroy();

    void onLogin();

    Object getConfig();

    void onLogout();

    void onForeground();

    void isDebug();

    void onBackground();

    void openUri(Uri uri, Activity activity);

    void clearCache();

    LinkedHashMap getExtraParams();

    void refresh();

    ArrayList getEntries();

    Object getLoader();

    void reset();
}
