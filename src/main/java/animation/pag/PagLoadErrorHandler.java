/*
 * Handles a failed plugin launch for the async PAG load. It forwards the launch exception to the
 * error callback, which ends the RxJava stream when that callback is a PagErrorAdapter. It then
 * logs the time elapsed since startTime together with the exception message.
 */
package animation.pag;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import app.log.AppLogger;
import com.lorvodex.petal.core.common.exc.PetalLaunchException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PagLoadErrorHandler extends Lambda implements Function2 {

    public final Function1<Exception, Unit> onError;
    public final String callMethodName;
    public final long startTime;

    // 构造函数
    public PagLoadErrorHandler(PagErrorAdapter onError, long startTime) {
        super(2);
        this.onError = onError;
        this.callMethodName = "loadPagAsync";
        this.startTime = startTime;
    }

    /**
     * The plugin name is not used here; only the exception travels on, and it is forwarded before
     * the log line is built.
     */
    public final void reportError(String pluginName, PetalLaunchException exception) {
        ((Function1) onError).invoke(exception);
        AppLogger.error("PagViewDelegate",
                "PagViewDelegate getPagViewManagerAsync  callMethodName: " + callMethodName +
                        " load pag plugin fail  duration: " + (System.currentTimeMillis() - startTime) +
                        " error:" + exception.getMessage());
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        reportError((String) obj, (PetalLaunchException) obj2);
        return Unit.INSTANCE;
    }
}
