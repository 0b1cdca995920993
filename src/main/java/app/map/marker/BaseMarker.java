/*
 * Holds one map marker's state for the marker layers: its marker delegate, whether it is
 * view-based, its marker type, a changeable visibility flag and an optional attached view.
 * Equality, hashing and the string form cover all five fields, in the style of a Kotlin data
 * class.
 */
package app.map.marker;

import android.view.View;

import app.map2.MarkerDelegate;

import kotlin.jvm.internal.Intrinsics;
import unnamed.MultiListenerHelper;


public final class BaseMarker {
    public final MarkerDelegate xyMarker;
    public final boolean isViewType;
    public final MarkerType markerType;
    /**
     * Starts true. The collision callbacks in MarkerManager set it, and syncMarkers reads it to
     * decide whether to animate the marker in or out.
     */
    public boolean isVisible;
    /**
     * Null until a layer or the info window adapter attaches a view.
     */
    public View view;

    public BaseMarker(MarkerDelegate markerDelegate, boolean isViewType, MarkerType markerType) {
        this.xyMarker = markerDelegate;
        this.isViewType = isViewType;
        this.markerType = markerType;
        this.isVisible = true;
        this.view = null;
    }

    /**
     * isVisible and view are part of the comparison. So two markers with the same delegate and
     * type stop being equal once their visibility or view differs.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BaseMarker)) {
            return false;
        }
        BaseMarker baseMarker = (BaseMarker) obj;
        if (!Intrinsics.areEqual(this.xyMarker, baseMarker.xyMarker) || this.isViewType != baseMarker.isViewType || !Intrinsics.areEqual(this.markerType, baseMarker.markerType) || this.isVisible != baseMarker.isVisible || !Intrinsics.areEqual(this.view, baseMarker.view)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the order xyMarker, isViewType, markerType, isVisible, with a factor
        // of 31 between steps. It then adds the view's hash, or 0 when no view is attached.
        // xyMarker and markerType are dereferenced directly, so both must be non-null.
        int iCombineBoolHash = MultiListenerHelper.combineBoolHash(this.isViewType, this.xyMarker.hashCode() * 31, 31);
        int iCombineBoolHash2 = MultiListenerHelper.combineBoolHash(this.isVisible, (this.markerType.hashCode() + iCombineBoolHash) * 31, 31);
        View view = this.view;
        return iCombineBoolHash2 + (view == null ? 0 : view.hashCode());
    }

    @Override
    public final String toString() {
        MarkerDelegate markerDelegate = this.xyMarker;
        boolean viewType = this.isViewType;
        MarkerType markerType = this.markerType;
        boolean visible = this.isVisible;
        View view = this.view;
        StringBuilder sb = new StringBuilder("BaseMarker(xyMarker=");
        sb.append(markerDelegate);
        sb.append(", isViewType=");
        sb.append(viewType);
        sb.append(", markerType=");
        sb.append(markerType);
        sb.append(", isVisible=");
        sb.append(visible);
        sb.append(", view=");
        sb.append(view);
        sb.append(")");
        return sb.toString();
    }
}
