package app.tasks;

import jsbridge.EvaluateCallback;
import jsbridge.JsBridge;

/**
 * A task posted to a view's thread, by kind (the shrinker's lambda group). The tree makes kind 8
 * alone: the web bridge's reply to the page, run as script in its WebView.
 */
public final class IndexedTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public IndexedTaskRunnable(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        ((JsBridge) this.target).webView.evaluateJavascript((String) this.arg, new EvaluateCallback(null));
    }
}
