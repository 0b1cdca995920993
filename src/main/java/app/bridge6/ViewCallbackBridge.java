package app.bridge6;

import android.graphics.Bitmap;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;

import app.map.api.BitmapCallback;

// Shared adapter for lambdas that capture a single object; kind selects the lambda where several share a method.
// The tree makes it once: the map's snapshot callback (kind 6). Its other members (the response
// handler and uploader token mapping, the input's content commit, Compose's and material's
// synthetic members, rnscreens' search close, the Tiny SDK's package lookup, the uploader's
// progress and the announce and message-board refreshes) are left out: nothing in the tree makes
// them, and they call members that no file or served library holds (UploaderFlow.c/d,
// InputConnectionCompat.a, Rgb.d, MaskableFrameLayout.a, CustomSearchView, f6_2.a_2, the
// refreshes' recyclerView bindings and AnnounceViewModel's static launchRefresh).
public final class ViewCallbackBridge
        implements
        TencentMap.SnapshotReadyCallback {
    /**
     * Selects the lambda: 6, the only kind the tree makes, is the map snapshot.
     */
    public final int kind;
    public final Object target;

    public ViewCallbackBridge(Object target, int kind) { this.kind = kind; this.target = target; }

    /**
     * Passes the map snapshot to the captured callback without changing it.
     */
    @Override
    public void onSnapshotReady(Bitmap bitmap) {
        ((BitmapCallback) this.target).onBitmapLoaded(bitmap);
    }
}
