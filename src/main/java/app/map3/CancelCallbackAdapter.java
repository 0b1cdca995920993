/*
 * Passes the SDK's camera animation finish and cancel events to an app CameraAnimationListener,
 * and does nothing for either event when the listener is null.
 */
package app.map3;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;

import app.map.api.CameraAnimationListener;

public final class CancelCallbackAdapter implements TencentMap.CancelableCallback {
    /**
     * May be null, since QMapView.animateCamera passes the caller's listener through unchanged.
     */
    public final CameraAnimationListener callback;

    public CancelCallbackAdapter(CameraAnimationListener listener) {
        this.callback = listener;
    }

    @Override // com.tencent.tencentmap.mapsdk.maps.TencentMap.CancelableCallback
    public void onFinish() {
        CameraAnimationListener listener = this.callback;
        if (listener != null) {
            listener.onFinish();
        }
    }

    @Override // com.tencent.tencentmap.mapsdk.maps.TencentMap.CancelableCallback
    public void onCancel() {
        CameraAnimationListener listener = this.callback;
        if (listener != null) {
            listener.onCancel();
        }
    }
}
