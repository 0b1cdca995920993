/*
 * Relays the cancel and finish events of a Tencent map camera animation to the given listener, and
 * does nothing for either event when the listener is null.
 */
package app.map3;

import app.map.api.CameraAnimationListener;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import app.map.action.MarkerRefreshCallback;

public final class CameraCancelCallbackCopy implements TencentMap.CancelableCallback {
    public final CameraAnimationListener callback;

    /**
     * Keeps the MarkerRefreshCallback through its CameraAnimationListener type, which is all the
     * two forwarding methods need.
     */
    public CameraCancelCallbackCopy(MarkerRefreshCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel() {
        if (this.callback != null) {
            this.callback.onCancel();
        }
    }

    @Override
    public void onFinish() {
        if (this.callback != null) {
            this.callback.onFinish();
        }
    }
}
