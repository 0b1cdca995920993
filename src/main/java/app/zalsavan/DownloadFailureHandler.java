/*
 * Stateless error callback shared through INSTANCE. It ignores the throwable, shows a fixed toast
 * only when an application context is set, and always returns Unit.
 */
package app.zalsavan;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DownloadFailureHandler extends Lambda implements Function1 {
    public static final DownloadFailureHandler INSTANCE = new DownloadFailureHandler();

    public DownloadFailureHandler() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        Throwable error = (Throwable) o;
        if (com.lorvodex.utils.XYUtilsCenter.appContext != null) {
            widgets.toast.ToastDispatcher.showMessage("\u4e0b\u8f7dbundle\u51fa\u9519!");
        }
        ReactBundleManager manager = ReactBundleManager.INSTANCE;
        return Unit.INSTANCE;
    }
}
