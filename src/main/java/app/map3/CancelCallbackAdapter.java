package app.map3;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;

import app.map.api.AnimationListener2;

/**
 * Forwards the SDK's camera animation finish and cancel to an optional listener. A null listener
 * makes both calls do nothing.
 */
public final class CancelCallbackAdapter implements TencentMap.CancelableCallback {
    public final AnimationListener2 callback;

    public CancelCallbackAdapter(AnimationListener2 animationListener2) {
        this.callback = animationListener2;
    }

    @Override // com.tencent.tencentmap.mapsdk.maps.TencentMap.CancelableCallback
    public void onFinish() {
        AnimationListener2 animationListener2 = this.callback;
        if (animationListener2 != null) {
            animationListener2.onFinish();
        }
    }

    @Override // com.tencent.tencentmap.mapsdk.maps.TencentMap.CancelableCallback
    public void onCancel() {
        AnimationListener2 animationListener2 = this.callback;
        if (animationListener2 != null) {
            animationListener2.onCancel();
        }
    }
}
