/*
 * Runs after the plugin reports success. It asks the delegate for its view manager, stores the
 * result on the delegate, and sends it to the success callback, or sends an
 * IllegalArgumentException to the error callback when the manager is null. On both branches it
 * logs the time elapsed since startTime, measured against System.currentTimeMillis(), so startTime
 * must come from that same clock.
 */
package animation.pag;

import pagview.PagViewManager;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import app.log.AppLogger;
import kotlin.jvm.functions.Function1;

public final class PagAsyncLoader extends Lambda implements Function1 {

    public final PagViewDelegate pagHolder;
    public final Function1<PagViewManager, Unit> onSuccess;
    public final Function1<Exception, Unit> onError;
    public final String callMethodName;
    public final long startTime;

    // 构造函数
    public PagAsyncLoader(PagViewDelegate pagHolder, PagNextAdapter onSuccess, PagErrorAdapter onError, long startTime) {
        super(1);
        this.pagHolder = pagHolder;
        this.onSuccess = onSuccess;
        this.onError = onError;
        this.callMethodName = "loadPagAsync";
        this.startTime = startTime;
    }

    @Override
    public final Object invoke(Object obj) {
        // The string from the plugin launcher is cast but not used further; only the delegate's
        // manager matters here.
        String token = (String) obj;
        // Storing the manager on the delegate lets the branch and the log line below read it
        // without calling getPagViewManager again.
        pagHolder.pagViewManager = pagHolder.getPagViewManager();
        if (pagHolder.pagViewManager != null) {
            onSuccess.invoke(pagHolder.pagViewManager);
        } else {
            IllegalArgumentException e = new IllegalArgumentException("launchPagPlugin pagViewManager is null");
            onError.invoke(e);
        }
        // This line is logged on both branches, so the word success in it does not mean a manager
        // was found.
        AppLogger.info("PagViewDelegate",
                "PagViewDelegate getPagViewManagerAsync callMethodName: " + callMethodName +
                        " load pag plugin success duration: " + (System.currentTimeMillis() - startTime) +
                        " pagViewManager: " + pagHolder.pagViewManager);
        return Unit.INSTANCE;
    }
}
