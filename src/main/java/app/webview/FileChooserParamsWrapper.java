/*
 * Adapts a Tencent X5 FileChooserParams to the platform WebChromeClient.FileChooserParams type so
 * it can be passed where the platform type is expected. createIntent and every getter forward to
 * the wrapped object. The wrapper keeps no state beyond the wrapped instance, so its answers
 * follow whatever the wrapped object returns at call time.
 */
package app.webview;

import android.content.Intent;
import android.webkit.WebChromeClient;

// 将 X5 的 FileChooserParams 适配为系统 FileChooserParams
public final class FileChooserParamsWrapper extends WebChromeClient.FileChooserParams {

    public final com.tencent.smtt.sdk.WebChromeClient.FileChooserParams wrapped;

    public FileChooserParamsWrapper(com.tencent.smtt.sdk.WebChromeClient.FileChooserParams wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public Intent createIntent() {
        return wrapped.createIntent();
    }

    @Override
    public String[] getAcceptTypes() {
        return wrapped.getAcceptTypes();
    }

    @Override
    public String getFilenameHint() {
        return wrapped.getFilenameHint();
    }

    @Override
    public int getMode() {
        return wrapped.getMode();
    }

    @Override
    public CharSequence getTitle() {
        return wrapped.getTitle();
    }

    @Override
    public boolean isCaptureEnabled() {
        return wrapped.isCaptureEnabled();
    }
}
