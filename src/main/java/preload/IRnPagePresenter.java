package preload;

import java.util.Map;

import app.plugin.ResultCallback;

/**
 * What an embedded RN page container (ReactNonBlockView) answers to the page's bridge: whether it
 * runs non-blocking, the page's start and end, its metrics and events, its container ids, and its
 * destruction.
 */
public interface IRnPagePresenter {
    boolean isNonBlockEnabled();

    void onPageStart(ResultCallback callback, String bundlePath);

    void onPageEnd(ResultCallback callback, String url);

    Map<String, Object> getParams();

    void reportMetric(int code, long duration, Map params);

    void onEvent(String event);

    void onContainerDestroy(ResultCallback callback);
}
