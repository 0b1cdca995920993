/*
 * Forwards an error delivered through accept to one of two handlers, chosen by kind. Kind 0 treats
 * target as an ApiCallAdapter and argument as a CommonHelper, and passes the throwable to that
 * adapter's errorHandler. Any other kind calls UploadFlowImpl.reportQuickUploadError with target
 * as the flow and argument as a String. The fields must hold the types their kind expects, or the
 * casts throw ClassCastException.
 */
package app.rxadapter;

import com.lorvodex.uploader.api.internal.UploadFlowImpl;

import app.core.helpers.CommonHelper;

public final class UploadErrorConsumer implements xx.g {
    public final int kind;
    public final Object target;
    public final Object argument;

    public UploadErrorConsumer(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void accept(Object value) {
        int kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        switch (kind) {
            case 0:
                ApiCallAdapter adapter = (ApiCallAdapter) target;
                CommonHelper helper = (CommonHelper) argument;
                Throwable throwable = (Throwable) value;
                adapter.errorHandler.onError(throwable, helper);
                return;
            default:
                UploadFlowImpl.reportQuickUploadError((UploadFlowImpl) target, (String) argument, (Throwable) value);
                return;
        }
    }
}
