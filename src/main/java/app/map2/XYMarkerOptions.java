/*
 * Settings object for creating a map marker: anchor, position, icon as a view or bitmap, stacking
 * level, opacity, visibility, info-window text and placement, a list of TouchTargetType values and
 * a free tag. Both constructors yield the same defaults, and the final fields keep them for the
 * object's lifetime. equals and hashCode read every field in declaration order, floats via
 * Float.compare and objects via null-tolerant equals, so two options with the same settings match
 * and hash alike.
 */
package app.map2;

import android.graphics.Bitmap;
import android.view.View;

import com.lorvodex.redmap.basemap.model.XYLatLng;

import java.util.Collections;
import java.util.List;


import zindex.ZIndex;
import unnamed.HashStringHelpers;
import unnamed.MultiListenerHelper;

public final class XYMarkerOptions {
    /**
     * Icon anchor pair, defaulting to 0.5 and 1.0, the same values infoWindowAnchor starts with.
     */
    public float anchorU;
    public float anchorV;
    public XYLatLng position;
    /**
     * Final and set to null by the constructor, so it stays null on every instance; iconBitmap is
     * the icon field callers can assign.
     */
    public final View iconView;
    public Bitmap iconBitmap;
    public float zIndex;
    public final float alpha;
    public final boolean visible;
    public String title;
    public String snippet;
    public boolean infoWindowEnable;
    public final boolean flat;
    /**
     * Both Pairs start non-null, the offset at (0, 0) and the anchor at (0.5, 1.0); hashCode calls
     * hashCode on them directly, so a reassigned offset must not be null.
     */
    public kotlin.Pair<Integer, Integer> infoWindowOffset;
    public final kotlin.Pair<Float, Float> infoWindowAnchor;
    /**
     * Defaults to an immutable one-element list holding NONE, so replace the list instead of
     * adding to it.
     */
    public List<? extends TouchTargetType> collisionTypeList;
    public Object tag;

    @Override
    public final String toString() {
        return "XYMarkerOptions(anchorU=" + this.anchorU + ", anchorV=" + this.anchorV + 
                ", position=" + this.position + ", iconView=" + this.iconView + 
                ", iconBitmap=" + this.iconBitmap + ", zIndex=" + this.zIndex + 
                ", alpha=" + this.alpha + ", visible=" + this.visible + ", title=" + 
                this.title + ", snippet=" + this.snippet + ", infoWindowEnable=" + 
                this.infoWindowEnable + ", flat=" + this.flat + ", infoWindowOffset=" + 
                this.infoWindowOffset + ", infoWindowAnchor=" + this.infoWindowAnchor + 
                ", collisionTypeList=" + this.collisionTypeList + ", tag=" + this.tag + ")";
    }

    @Override
    public final int hashCode() {
        int result = Float.hashCode(this.anchorU) * 31;
        int hash = HashStringHelpers.hashFloat(this.anchorV, result, 31);
        // position is hashed without a null check, so it must stay non-null after reassignment.
        hash = (this.position.hashCode() + hash) * 31;
        // Nullable fields such as iconView, iconBitmap, title, snippet and tag add 0 when null,
        // matching the null-tolerant comparisons in equals.
        hash = (hash + (this.iconView == null ? 0 : this.iconView.hashCode())) * 31;
        hash = (hash + (this.iconBitmap == null ? 0 : this.iconBitmap.hashCode())) * 31;
        hash = HashStringHelpers.hashFloat(this.zIndex, hash, 31);
        hash = HashStringHelpers.hashFloat(this.alpha, hash, 31);
        // Mutable public fields feed the hash, so changing one after storing the object as a
        // HashSet element or HashMap key leaves it in the wrong bucket.
        hash = MultiListenerHelper.combineBoolHash(this.visible, hash, 31);
        String title = this.title;
        hash = (hash + (title == null ? 0 : title.hashCode())) * 31;
        String snippet = this.snippet;
        hash = (hash + (snippet == null ? 0 : snippet.hashCode())) * 31;
        hash = MultiListenerHelper.combineBoolHash(this.infoWindowEnable, hash, 31);
        hash = MultiListenerHelper.combineBoolHash(this.flat, hash, 31);
        hash = (this.infoWindowOffset.hashCode() + hash) * 31;
        hash = (this.infoWindowAnchor.hashCode() + hash) * 31;
        hash = MultiListenerHelper.combineListHash(this.collisionTypeList, hash, 31);
        Object tag = this.tag;
        return hash + (tag != null ? tag.hashCode() : 0);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof XYMarkerOptions)) {
            return false;
        }

        XYMarkerOptions otherOptions = (XYMarkerOptions) other;
        if (Float.compare(this.anchorU, otherOptions.anchorU) != 0) {
            return false;
        }

        if (Float.compare(this.anchorV, otherOptions.anchorV) != 0) {
            return false;
        }

        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.position, otherOptions.position)) {
            return false;
        }

        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.iconView, otherOptions.iconView)) {
            return false;
        }

        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.iconBitmap, otherOptions.iconBitmap)) {
            return false;
        }

        if (Float.compare(this.zIndex, otherOptions.zIndex) != 0) {
            return false;
        }

        if (Float.compare(this.alpha, otherOptions.alpha) != 0) {
            return false;
        }

        if (this.visible != otherOptions.visible) {
            return false;
        }

        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.title, otherOptions.title)) {
            return false;
        }

        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.snippet, otherOptions.snippet)) {
            return false;
        }

        if (this.infoWindowEnable != otherOptions.infoWindowEnable) {
            return false;
        }

        if (this.flat != otherOptions.flat) {
            return false;
        }

        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.infoWindowOffset, otherOptions.infoWindowOffset)) {
            return false;
        }

        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.infoWindowAnchor, otherOptions.infoWindowAnchor)) {
            return false;
        }

        // List.equals compares the collision types element by element and in order.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.collisionTypeList, otherOptions.collisionTypeList)) {
            return false;
        }

        return kotlin.jvm.internal.Intrinsics.areEqual(this.tag, otherOptions.tag);
    }

    /**
     * Builds the defaults field by field: origin position, normal z-index, full opacity, visible,
     * empty title and snippet, info window and flat off, and no tag.
     */
    public XYMarkerOptions(Object marker) {
        XYLatLng position = new XYLatLng(0.0D, 0.0D);
        // Each call builds its own position, Pairs and collision list, so no two instances share
        // these objects.
        float zIndex = ZIndex.ZIndexNormal.getIndexValue();
        kotlin.Pair<Integer, Integer> infoWindowOffset = new kotlin.Pair<>(0, 0);
        kotlin.Pair<Float, Float> infoWindowAnchor = new kotlin.Pair<>(0.5F, 1.0F);
        List<TouchTargetType> collisionTypeList = Collections.singletonList(TouchTargetType.NONE);
        this.anchorU = 0.5F;
        this.anchorV = 1.0F;
        this.position = position;
        this.iconView = null;
        this.iconBitmap = null;
        this.zIndex = zIndex;
        this.alpha = 1.0F;
        this.visible = true;
        this.title = "";
        this.snippet = "";
        this.infoWindowEnable = false;
        this.flat = false;
        this.infoWindowOffset = infoWindowOffset;
        this.infoWindowAnchor = infoWindowAnchor;
        this.collisionTypeList = collisionTypeList;
        this.tag = null;
    }

    public XYMarkerOptions() {
        this(null);
    }
}
