// Stand-in for the in-house Petal plugin manager's launch call (a private library; its plugins are
// downloaded and loaded at run time, not served): no plugin is installed on this machine, so a
// launch fails through the error callback with the plugin's name.
package com.lorvodex.petal.pluginmanager.externalapi;

import com.lorvodex.petal.core.common.exc.PetalLaunchException;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PetalExtKt {
    private PetalExtKt() {
    }

    /** Starts the named plugin: onSuccess gets its name once it runs, onError the name and why not. */
    public static void launch(String pluginName, Function1<? super String, ?> onSuccess, Function2<? super String, ? super PetalLaunchException, ?> onError, boolean async) {
        if (onError != null) {
            onError.invoke(pluginName, new PetalLaunchException("plugin " + pluginName + " is not installed"));
        }
    }
}
