/*
 * Base class for plugins: lifecycle callbacks that do nothing by default, and two maps from names
 * to handlers, query handlers that return a PluginResult and action handlers that report through a
 * ResultCallback, both empty unless a subclass overrides them.
 */
package app.plugin;

import android.content.Context;
import android.content.Intent;

import kotlin.Unit;

import kotlin.collections.MapsKt;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public abstract class PluginBase {
    public Context context;

    public void onResume() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy() {
    }

    public Map<String, Function1<HashMap<String, Object>, PluginResult>> getQueryHandlers() {
        return MapsKt.emptyMap();
    }

    public Map<String, Function2<HashMap<String, Object>, ResultCallback, Unit>> getActionHandlers() {
        return MapsKt.emptyMap();
    }
}
