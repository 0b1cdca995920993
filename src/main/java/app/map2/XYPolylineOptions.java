/*
 * Settings for drawing a polyline: color, width, stacking level, optional texture, cap style, the
 * vertex list, dash settings, opacity and visibility. Public non-final fields can be changed after
 * construction; final ones keep the constructor defaults for the object's lifetime. equals and
 * hashCode read all twelve fields in declaration order, treating two null colors, textures, point
 * lists or dash patterns as equal and hashing a null as 0.
 */
package app.map2;

import android.graphics.Bitmap;

import com.lorvodex.redmap.basemap.model.XYLatLng;

import java.util.ArrayList;
import java.util.List;


import zindex.ZIndex;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import unnamed.HashStringHelpers;
import unnamed.MultiListenerHelper;

public final class XYPolylineOptions {

    // ------------------------ Enums ------------------------

    public static enum DottedLineType {
        SQUARE,
        CIRCLE;

        /**
         * EnumEntries list built once from values() and shared by every getEntries call.
         */
        private static final EnumEntries entries = EnumEntriesKt.enumEntries(DottedLineType.values());

        public static EnumEntries<DottedLineType> getEntries() {
            return entries;
        }
    }

    public static enum LineCapType {
        LineCapButt,
        LineCapRound;

        private static final EnumEntries entries = EnumEntriesKt.enumEntries(LineCapType.values());

        public static EnumEntries<LineCapType> getEntries() {
            return entries;
        }
    }

    // ------------------------ Fields ------------------------

    public Integer color;
    public float width;
    /**
     * Final and fixed at 1.0 by the constructor, so it never changes on an instance.
     */
    public final float widthScaleForTencent;
    public final ZIndex zIndex;
    public Bitmap customTexture;
    public final LineCapType lineCapType;
    /**
     * Starts as a fresh empty ArrayList per instance; callers may replace or fill it, and hashCode
     * and equals tolerate null.
     */
    public List<XYLatLng> points;
    public boolean isDottedLine;
    /**
     * Null by default; isDottedLine is a separate flag, and both take part in equality.
     */
    public List<Integer> dottedLinePattern;
    public final DottedLineType dottedLineType;
    public float alpha;
    public final boolean visible;

    // ------------------------ Methods ------------------------

    @Override
    public final String toString() {
        return "XYPolylineOptions(color=" + this.color + ", width=" + this.width + 
                ", widthScaleForTencent=" + this.widthScaleForTencent + ", zIndex=" + 
                this.zIndex + ", customTexture=" + this.customTexture + ", lineCapType=" + 
                this.lineCapType + ", points=" + this.points + ", isDottedLine=" + 
                this.isDottedLine + ", dottedLinePatternForTencent=" + this.dottedLinePattern + 
                ", dottedLineType=" + this.dottedLineType + ", alpha=" + this.alpha + 
                ", visible=" + this.visible + ")";
    }

    @Override
    public final int hashCode() {
        Integer colorValue = this.color;
        int result = (colorValue == null ? 0 : colorValue.hashCode()) * 31;
        result = HashStringHelpers.hashFloat(this.width, result, 31);
        result = HashStringHelpers.hashFloat(this.widthScaleForTencent, result, 31);
        // zIndex, lineCapType and dottedLineType are final and set to enum constants by the
        // constructor, so they are dereferenced here without checks.
        result = (this.zIndex.hashCode() + result) * 31;
        result = (result + (this.customTexture == null ? 0 : this.customTexture.hashCode())) * 31;
        result = (this.lineCapType.hashCode() + result) * 31;
        // List hashing and equality follow element order, so reversing the points makes the
        // options unequal.
        result = (result + (this.points == null ? 0 : this.points.hashCode())) * 31;
        result = MultiListenerHelper.combineBoolHash(this.isDottedLine, result, 31);
        result = (result + (this.dottedLinePattern != null ? this.dottedLinePattern.hashCode() : 0)) * 31;
        result = (this.dottedLineType.hashCode() + result) * 31;
        result = HashStringHelpers.hashFloat(this.alpha, result, 31);
        return Boolean.hashCode(this.visible) + result;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result;
        if (this != obj) {
            if (!(obj instanceof XYPolylineOptions)) {
                result = false;
            } else {
                XYPolylineOptions xyObj = (XYPolylineOptions) obj;
                if (!kotlin.jvm.internal.Intrinsics.areEqual(this.color, xyObj.color)) {
                    // Float.compare separates 0.0f from -0.0f and treats NaN as equal to itself,
                    // matching the float hashing above.
                    result = false;
                } else if ((Float.compare(this.width, xyObj.width) != 0) || (Float.compare(this.widthScaleForTencent, xyObj.widthScaleForTencent) != 0) || (this.zIndex != xyObj.zIndex) || !kotlin.jvm.internal.Intrinsics.areEqual(this.customTexture, xyObj.customTexture)) {
                    result = false;
                } else {
                    // Enums compare by identity; points use List.equals, so any List
                    // implementation with the same elements in the same order matches.
                    if ((this.lineCapType != xyObj.lineCapType) || !kotlin.jvm.internal.Intrinsics.areEqual(this.points, xyObj.points)) {
                        result = false;
                    } else if ((this.isDottedLine != xyObj.isDottedLine) || !kotlin.jvm.internal.Intrinsics.areEqual(this.dottedLinePattern, xyObj.dottedLinePattern)) {
                        result = false;
                    } else if (this.dottedLineType != xyObj.dottedLineType) {
                        result = false;
                    } else if (Float.compare(this.alpha, xyObj.alpha) != 0) {
                        result = false;
                    } else {
                        if (this.visible == xyObj.visible)
                            result = true;
                        else result = false;
                    }
                }
            }

        } else {
            result = true;
        }
        return result;
    }

    // ------------------------ Constructors ------------------------

    public XYPolylineOptions(Object marker) {
        // Defaults: no color, width 10, scale 1, ZIndexPolyline, butt caps, an empty point list,
        // solid line, square dots, full opacity and visible.
        this.color = null;
        this.width = 10.0f;
        this.widthScaleForTencent = 1.0f;
        this.zIndex = ZIndex.ZIndexPolyline;
        this.customTexture = null;
        this.lineCapType = LineCapType.LineCapButt;
        this.points = new ArrayList<>();
        this.isDottedLine = false;
        this.dottedLinePattern = null;
        this.dottedLineType = DottedLineType.SQUARE;
        this.alpha = 1.0f;
        this.visible = true;
    }

    public XYPolylineOptions() {
        this(null);
    }
}
