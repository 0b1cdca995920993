/*
 * Routes each value delivered through accept by kind. Kind 0 treats the value as a Throwable and
 * passes it, with transform as a CommonHelper, to the errorHandler of the ApiCallAdapter held in
 * callback. Any other kind passes callback as a Function0, transform as a Function1 and the value
 * as a List to RobusterClient.handleTokenResult. Mismatched field types throw ClassCastException.
 */
package app.rxadapter;

import com.lorvodex.uploader.api.RobusterClient;

import app.core.helpers.CommonHelper;

import java.util.List;

import kotlin.jvm.functions.Function0;

import function.Function1;

public final class UploadListConsumer implements xx.g {
    public final int kind;
    public final Object callback;
    public final Object transform;

    public UploadListConsumer(int kind, Object callback, Object transform) {
        this.kind = kind;
        this.callback = callback;
        this.transform = transform;
    }

    @Override
    public final void accept(Object value) {
        int kind = this.kind;
        Object transform = this.transform;
        Object callback = this.callback;
        switch (kind) {
            case 0:
                ApiCallAdapter adapter = (ApiCallAdapter) callback;
                CommonHelper helper = (CommonHelper) transform;
                Throwable throwable = (Throwable) value;
                adapter.errorHandler.onError(throwable, helper);
                return;
            default:
                RobusterClient.handleTokenResult((Function0) callback, (Function1) transform, (List) value);
                return;
        }
    }
}
