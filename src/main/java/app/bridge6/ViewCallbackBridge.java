package app.bridge6;

import android.graphics.Bitmap;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;

import app.map.api.BitmapCallback;

/**
 * The shrinker's lambda group over one captured object, by kind. The tree makes it once: the map's
 * snapshot callback (kind 6). Its other members (the response handler and uploader token mapping,
 * the input's content commit, Compose's and material's synthetic members, rnscreens' search close,
 * the Tiny SDK's package lookup, the uploader's progress and the announce and message-board
 * refreshes) are left out: nothing in the tree makes them, and most call members that no file or
 * served library holds.
 */
public final class ViewCallbackBridge implements TencentMap.SnapshotReadyCallback {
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
