package app.tasks;

import com.soltarex.webview.activity.WebViewActivity;

/**
 * A text shown on the UI thread, by kind (the shrinker's lambda group). The tree makes kind 7 alone:
 * the web page's title that its JS sets (setTitle), shown in the page's title bar.
 */
public final class ShowTextRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final String text;

    public ShowTextRunnable(int kind, Object target, String text) {
        this.kind = kind;
        this.target = target;
        this.text = text;
    }

    @Override
    public void run() {
        ((WebViewActivity) this.target).setTitleText(this.text == null ? "" : this.text);
    }
}
