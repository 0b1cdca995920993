package app.chat.ui;

import android.webkit.PermissionRequest;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import animation.pag.PagAsyncLoader;
import animation.pag.PagErrorAdapter;
import animation.pag.PagLauncher;
import animation.pag.PagLoadErrorHandler;
import animation.pag.PagNextAdapter;
import animation.pag.PagViewDelegate;

import app.log.AppLogger;
import app.preload.MessageListener;
import app.rn.instance.RnInstance;
import app.track.ContainerTracker;
import app.web.WebPermissionRequest;

import com.facebook.react.infra.ReciveExceptionListener;
import com.facebook.react.modules.core.PermissionListener;
import com.soltarex.chat.messagepage.view.MessagePageView;

import kotlin.jvm.functions.Function0;

/**
 * Serves several callback interfaces at once. Each method casts delegate to the type it needs, so
 * the caller must pass a delegate that matches the interface it invokes, or a ClassCastException
 * follows.
 */
public final class CompositeListener implements SwipeRefreshLayout.OnRefreshListener, PermissionListener, sx.r, ReciveExceptionListener {

    public final Object delegate;

    public CompositeListener(Object delegate) {
        this.delegate = delegate;
    }
// ---- OnRefreshListener ----
    @Override
    public void onRefresh() {
        // For this entry point, delegate must be a Function0.
        MessagePageView.refresh((Function0) delegate);
    }

    @Override
    public void d(hy.a0_2.a_2 delegate) {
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
            de.pagViewManager = de.createPagViewManager();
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
    // ---- PermissionListener ----
    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Delegate must be a WebPermissionRequest. pending is cleared before any results are
        // handled.
        WebPermissionRequest request = (WebPermissionRequest) this.delegate;
        request.pending = false;
        boolean hasMediaPermission = false;
        // permissions and grantResults are read in parallel by index, so both arrays must be the
        // same length. A result of 0 means granted.
        for (int index = 0; index < permissions.length; index++) {
            String permission = permissions[index];
            boolean granted = grantResults[index] == 0;
            // Answered only when both a callback and an origin are stored. Both are cleared
            // afterwards, so a later result cannot invoke the callback again. The third argument
            // false means the decision is not retained.
            if (permission.equals("android.permission.ACCESS_FINE_LOCATION") && request.geoCallback != null && request.origin != null) {
                if (granted) {
                    android.webkit.GeolocationPermissions.Callback callback = request.geoCallback;
                    String origin = request.origin;
                    callback.invoke(origin, true, false);
                } else {
                    request.geoCallback.invoke(request.origin, false, false);
                }
                request.geoCallback = null;
                request.origin = null;
            }
            // hasMediaPermission is set whether or not the permission was granted. It marks that a
            // media result arrived, so the WebView request is answered with only the resources
            // granted so far.
            if (permission.equals("android.permission.RECORD_AUDIO")) {
                if (granted && request.resources != null) {
                    request.resources.add("android.webkit.resource.AUDIO_CAPTURE");
                    hasMediaPermission = true;
                } else {
                    hasMediaPermission = true;
                }
            }
            if (permission.equals("android.permission.CAMERA")) {
                if (granted && request.resources != null) {
                    request.resources.add("android.webkit.resource.VIDEO_CAPTURE");
                    hasMediaPermission = true;
                } else {
                    hasMediaPermission = true;
                }
            }
            if (permission.equals("android.webkit.resource.PROTECTED_MEDIA_ID")) {
                if (granted && request.resources != null) {
                    request.resources.add("android.webkit.resource.PROTECTED_MEDIA_ID");
                    hasMediaPermission = true;
                } else {
                    hasMediaPermission = true;
                }
            }
        }
        // Grants once, then drops the request and the resource list so they cannot be granted
        // twice.
        if (hasMediaPermission && request.permissionRequest != null && request.resources != null) {
            PermissionRequest permissionRequest = request.permissionRequest;
            String[] resources = (String[]) request.resources.toArray(new String[0]);
            permissionRequest.grant(resources);
            request.permissionRequest = null;
            request.resources = null;
        }
        // When more permissions are queued, they are requested now and false is returned, which
        // keeps this listener for the follow-up result.
        if (!request.pendingPermissions.isEmpty()) {
            request.requestPermissions(request.pendingPermissions);
            return false;
        }
        return true;
    }

    // ---- ReciveExceptionListener ----
    @Override 
    public void onException(boolean z, String str) {
        // Delegate must be an RnInstance. z is the fatal flag.
        RnInstance rnInstance = (RnInstance) delegate;
        AppLogger.info(app.log.BusinessType.RN_LOG, "RNStartLink_XhsRNInstance", "registerJSErrorListener bundleType=" + rnInstance.bundleName + " isFatal=" + z + " errorMessage=" + str);
                // Set for every JS error, fatal or not.
                rnInstance.hasJsError = true;
                if (rnInstance.messageListener != null) {
                    MessageListener messageListener = rnInstance.messageListener;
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
