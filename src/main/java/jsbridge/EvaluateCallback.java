/*
 * Receives the value of a script evaluation, treats it as a string, logs it and passes it to the
 * wrapped callback's onSuccess; with no callback the value is only logged.
 */
package jsbridge;

import com.tencent.smtt.sdk.ValueCallback;

import unnamed.AppHelpers;

public final class EvaluateCallback implements ValueCallback {
    public final ResultCallback callback;

    public EvaluateCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onReceiveValue(Object value) {
        String result = (String) value;
        AppHelpers.logMessage("JS execution result: ", result, "JsBridge");
        ResultCallback cb = callback;
        if (cb != null) {
            cb.onSuccess(result);
        }
    }
}
