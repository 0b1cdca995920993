package app.chat.ui;

import animation.pag.PagAsyncLoader;
import animation.pag.PagErrorAdapter;
import animation.pag.PagLauncher;
import animation.pag.PagLoadErrorHandler;
import animation.pag.PagNextAdapter;
import animation.pag.PagViewDelegate;

import app.log.AppLogger;
import app.preload.MessageListener;
import app.rn.instance.XhsRnInstance;
import app.rn.tracker.ContainerTracker;

import com.facebook.react.infra.ReciveExceptionListener;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Serves several callback interfaces at once. Each method casts delegate to the type it needs, so
 * the caller must pass a delegate that matches the interface it invokes, or a ClassCastException
 * follows. It is made for the PAG loader (PagViewDelegate) and an RN instance's JS
 * errors (XhsRnInstance); its pull-to-refresh (MessagePageView.refresh) and web permission result
 * (app.web.WebPermissionRequest) entry points act on what no file holds and are left out.
 */
public final class CompositeListener implements ObservableOnSubscribe, ReciveExceptionListener {

    public final Object delegate;

    public CompositeListener(Object delegate) {
        this.delegate = delegate;
    }
    @Override
    public void subscribe(ObservableEmitter delegate) {
        // The parameter shadows the field, so this.delegate is the PagViewDelegate and delegate is
        // what the adapters wrap.
        PagViewDelegate de = (PagViewDelegate) this.delegate;
        PagNextAdapter onNext = new PagNextAdapter(delegate);
        PagErrorAdapter onError = new PagErrorAdapter(delegate);
        // Taken before any creation attempt, so the async loader and the error handler both
        // measure from the start of this call.
        long start = System.currentTimeMillis();
        // Creates the manager lazily. If creation returns null, the plugin is loaded
        // asynchronously.
        if (de.pagViewManager == null) {
            de.pagViewManager = de.getPagViewManager();
        }
        if (de.pagViewManager != null) {
            // When the manager is available, onNext runs synchronously on the calling thread.
            PagViewDelegate.trackPluginLaunch();
            onNext.invoke(de.pagViewManager);
        } else {
            AppLogger.error("PagViewDelegate", "PagViewDelegate getPagViewManagerAsync callMethodName: loadPagAsync begin load pag plugin");
            PagLauncher.launch(
                new PagAsyncLoader(de, onNext, onError, start),
                new PagLoadErrorHandler(onError, start)
            );
        }
    }
    // ---- ReciveExceptionListener ----
    @Override 
    public void onException(boolean z, String str) {
        // Delegate must be an XhsRnInstance. z is the fatal flag.
        XhsRnInstance rnInstance = (XhsRnInstance) delegate;
        AppLogger.info(app.log.BusinessType.RN_LOG, "RNStartLink_XhsRNInstance", "registerJSErrorListener bundleType=" + rnInstance.bundleName + " isFatal=" + z + " errorMessage=" + str);
                // Set for every JS error, fatal or not.
                rnInstance.hasJsError = true;
                if (rnInstance.listener != null) {
                    MessageListener messageListener = rnInstance.listener;
                    app.preload.ErrorType errorType = app.preload.ErrorType.JS_ERROR;
                    messageListener.onMessage(str);
                }
                if (z) {   //严重错误
                    // Only a fatal error marks the instance DIRTY and records the message in the
                    // tracker extras.
                    rnInstance.state = app.preload.PoolState.DIRTY;
                    ((ContainerTracker) rnInstance.tracker).extras.put("extraErrorMsg", "js error msg=" + str);
                }
    }
}
