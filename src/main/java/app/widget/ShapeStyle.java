/*
 * Immutable set of drawing attributes for a shape: text, shape kind, stroke width and colour,
 * corner radius, fill colour, elevation, alpha and background. The constructor first applies a
 * defaults bitmask, where each set bit replaces one argument with zero, null or ShapeType.DEFAULT.
 * Padding is always null, and text is never replaced.
 */
package app.widget;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class ShapeStyle {
    public final float alpha;
    public final Drawable background;
    public final int elevation;
    public final int fillColor;
    public final Rect padding;
    public final int radius;
    public final ShapeType shape;
    public final int strokeColor;
    public final int strokeWidth;
    public final String text;

    // Bits set in defaultsMask replace the matching argument with its default value.
    public ShapeStyle(String text, int strokeWidth, int radius, ShapeType shapeType, int strokeColor, int fillColor, int elevation, float alpha, Drawable background, int defaultsMask) {
        // Example: a mask of 24 (8 | 16) gives shape DEFAULT and strokeColor 0, while stroke
        // width, radius, fill colour and the other values keep their arguments.
        ShapeType resolvedShape = (defaultsMask & 8) != 0 ? ShapeType.DEFAULT : shapeType;
        int resolvedStrokeWidth = (defaultsMask & 2) != 0 ? 0 : strokeWidth;
        int resolvedRadius = (defaultsMask & 4) != 0 ? 0 : radius;
        int resolvedStrokeColor = (defaultsMask & 16) != 0 ? 0 : strokeColor;
        int resolvedFillColor = (defaultsMask & 32) != 0 ? 0 : fillColor;
        int resolvedElevation = (defaultsMask & 128) != 0 ? 0 : elevation;
        float resolvedAlpha = (defaultsMask & 256) != 0 ? 0.0f : alpha;
        Drawable resolvedBackground = (defaultsMask & 512) != 0 ? null : background;
        this.text = text;
        this.strokeWidth = resolvedStrokeWidth;
        this.radius = resolvedRadius;
        this.shape = resolvedShape;
        this.strokeColor = resolvedStrokeColor;
        this.fillColor = resolvedFillColor;
        this.padding = null;
        this.elevation = resolvedElevation;
        this.alpha = resolvedAlpha;
        this.background = resolvedBackground;
    }
}
