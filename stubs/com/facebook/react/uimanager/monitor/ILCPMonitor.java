// Stand-in for the React Native fork's largest-contentful-paint monitor (the engine is not served):
// the renderer's view hierarchy keeps one; the app switches it on per route, gives it widget
// weights and asks it for the page's result.
package com.facebook.react.uimanager.monitor;

import android.webkit.ValueCallback;

import java.util.Map;

public interface ILCPMonitor {
    void setEnabled(boolean enabled, boolean debug);

    void setWeightConfig(Map weights);

    void setOnLCPNodeCallBack(ValueCallback callback);

    ReactLCPResult computeLCPResult();
}
