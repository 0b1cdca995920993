/*
 * Receives page start and end events, numeric metrics and error strings, exposes shared params and
 * an enabled flag, and is told when it is destroyed.
 */
package app.preload;

import app.plugin.ResultCallback;

import java.util.Map;

public interface ReportSink {

    void onPageStart(ResultCallback callback, String name);

    void reportMetric(int code, long value, Map params);

    void onPageEnd(ResultCallback callback, String name);

    void reportError(String error);

    boolean isEnabled();

    Map<String, Object> getParams();

    void onDestroy(ResultCallback callback);
}
