/*
 * Immutable style for the own-location marker: icon anchor and image, stacking level, display
 * mode, an update interval, circle settings and a visibility flag. The main constructor reads a
 * bit mask and, field by field, either keeps an argument or substitutes a built-in value; the
 * no-argument constructor passes 0x7FF, setting every bit it reads. equals and hashCode cover all
 * eleven fields in declaration order, comparing enums by identity.
 */
package app.map2;

import android.graphics.Bitmap;
import android.view.View;


import zindex.ZIndex;
import unnamed.HashStringHelpers;
import unnamed.MultiListenerHelper;
import unnamed.WindowInsetsHelper;

public final class XYMyLocationStyle {
    public final float anchorU;
    public final float anchorV;
    public final Bitmap iconBitmap;
    public final View iconView;
    public final ZIndex zIndex;
    public final MyLocationType myLocationType;
    public final long interval;
    public final boolean showLocationCircle;
    public final int locationCircleFillColor;
    public final int locationCircleStrokeColor;
    public final boolean showMyLocation;

    public XYMyLocationStyle(float anchorV, Bitmap iconBitmap, ZIndex zIndex, MyLocationType myLocationType,
                             int mask) {
        // Bit 16 picks ZIndexLow and bit 32 picks LOCATION_ROTATE_NO_CENTER; with either bit clear
        // the argument is used, and it must not be null because hashCode dereferences zIndex and
        // myLocationType.
        ZIndex zIndexValue = (mask & 16) != 0 ? ZIndex.ZIndexLow : zIndex;
        MyLocationType locationType = (mask & 32) != 0 ? MyLocationType.LOCATION_ROTATE_NO_CENTER : myLocationType;
        // anchorU has no parameter: bit 1 gives 0.5 and a clear bit gives 0.0. Bit 2 gives anchorV
        // 1.0, otherwise the argument.
        float anchorUValue = (mask & 1) != 0 ? 0.5F : 0.0F;
        float anchorVValue = (mask & 2) != 0 ? 1.0F : anchorV;
        // Bit 4 discards the passed bitmap in favour of null.
        Bitmap bitmap = (mask & 4) != 0 ? null : iconBitmap;
        // Bit 64 gives an interval of 2000 and a clear bit gives 0; bit 1024 alone decides
        // showMyLocation.
        long intervalValue = (mask & 64) != 0 ? 2000L : 0L;
        boolean showMyLocationValue = (mask & 1024) != 0;
        this.anchorU = anchorUValue;
        this.anchorV = anchorVValue;
        this.iconBitmap = bitmap;
        // iconView, the circle flag and both circle colors are fixed here, so every instance has
        // no view, no circle and 0 for both colors.
        this.iconView = null;
        this.zIndex = zIndexValue;
        this.myLocationType = locationType;
        this.interval = intervalValue;
        this.showLocationCircle = false;
        this.locationCircleFillColor = 0;
        this.locationCircleStrokeColor = 0;
        this.showMyLocation = showMyLocationValue;
    }

    public XYMyLocationStyle() {
        // 0x7FF is 2047, bits 1 through 1024 all set: anchor (0.5, 1.0), no bitmap, ZIndexLow,
        // LOCATION_ROTATE_NO_CENTER, interval 2000 and showMyLocation true, ignoring the passed
        // arguments.
        this(0.0f, null, null, null, 0x7FF);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof XYMyLocationStyle)) {
            return false;
        }

        XYMyLocationStyle style = (XYMyLocationStyle) other;
        if (Float.compare(this.anchorU, style.anchorU) != 0) {
            return false;
        }

        if (Float.compare(this.anchorV, style.anchorV) != 0) {
            return false;
        }

        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.iconBitmap, style.iconBitmap)) {
            return false;
        }

        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.iconView, style.iconView)) {
            return false;
        }

        if (this.zIndex != style.zIndex) {
            return false;
        }

        if (this.myLocationType != style.myLocationType) {
            return false;
        }

        if (this.interval != style.interval) {
            return false;
        }

        if (this.showLocationCircle != style.showLocationCircle) {
            return false;
        }

        if (this.locationCircleFillColor != style.locationCircleFillColor) {
            return false;
        }

        if (this.locationCircleStrokeColor != style.locationCircleStrokeColor) {
            return false;
        }

        return this.showMyLocation == style.showMyLocation;
    }

    @Override
    public final String toString() {
        return "XYMyLocationStyle(anchorU=" + this.anchorU + ", anchorV=" + this.anchorV + 
                ", iconBitmap=" + this.iconBitmap + ", iconView=" + this.iconView + ", " + 
                "zIndex=" + this.zIndex + ", myLocationType=" + this.myLocationType + ", " + 
                "interval=" + this.interval + ", showLocationCircle=" + this.showLocationCircle + 
                ", locationCircleFillColor=" + this.locationCircleFillColor + ", locationCircleStrokeColor=" + 
                this.locationCircleStrokeColor + ", showMyLocation=" + this.showMyLocation + ")";
    }

    @Override
    public final int hashCode() {
        int result = Float.hashCode(this.anchorU) * 31;
        result = HashStringHelpers.hashFloat(this.anchorV, result, 31);
        result = (result + (this.iconBitmap == null ? 0 : this.iconBitmap.hashCode())) * 31;
        result = (result + (this.iconView != null ? this.iconView.hashCode() : 0)) * 31;
        // zIndex and myLocationType are dereferenced without a null check; the default constructor
        // guarantees both are set.
        result = (this.zIndex.hashCode() + result) * 31;
        result = (this.myLocationType.hashCode() + result) * 31;
        result = MultiListenerHelper.combineLongHashValue(this.interval, result, 31);
        result = MultiListenerHelper.combineBoolHash(this.showLocationCircle, result, 31);
        result = WindowInsetsHelper.combineIntHashPlain(this.locationCircleFillColor, result, 31);
        result = WindowInsetsHelper.combineIntHashPlain(this.locationCircleStrokeColor, result, 31);
        return Boolean.hashCode(this.showMyLocation) + result;
    }
}
