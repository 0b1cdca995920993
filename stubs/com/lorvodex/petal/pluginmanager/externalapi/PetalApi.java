// Stand-in for the in-house Petal plugin manager's external API (a private library that installs
// and starts plugins, such as the PAG animation widgets, at run time; not served): it keeps which
// businesses have reported launching their plugin.
package com.lorvodex.petal.pluginmanager.externalapi;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class PetalApi {
    /** The businesses whose plugin launch has been reported, in this process. */
    public static final Set<String> launchedBizs = new CopyOnWriteArraySet<>();

    private PetalApi() {
    }

    public static void trackLaunchPluginByBiz(String biz) {
        launchedBizs.add(biz);
    }
}
