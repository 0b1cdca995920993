package app.widget;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class ShapeStyle {
    public final float borderWidth;
    public final Drawable background;
    public final int cornerRadius;
    public final int fillColor;
    public final Rect padding;
    public final int radius;
    public final ShapeType shape;
    public final int strokeColor;
    public final int width;
    public final String text;

    // Bits set in defaultsMask replace the matching argument with its default value.
    public ShapeStyle(String text, int width, int radius, ShapeType shapeType, int strokeColor, int fillColor, int cornerRadius, float borderWidth, Drawable background, int defaultsMask) {
        // Mask bits: 2 width, 4 radius (the height), 8 shape, 16 stroke color, 32 fill color, 128
        // corner radius, 256 border width, 512 background. Bits 1 and 64 change nothing. Example:
        // mask 6 zeroes width and radius.
        ShapeType resolvedShape = (defaultsMask & 8) != 0 ? ShapeType.DEFAULT : shapeType;
        int resolvedWidth = (defaultsMask & 2) != 0 ? 0 : width;
        int resolvedRadius = (defaultsMask & 4) != 0 ? 0 : radius;
        int resolvedStrokeColor = (defaultsMask & 16) != 0 ? 0 : strokeColor;
        int resolvedFillColor = (defaultsMask & 32) != 0 ? 0 : fillColor;
        int resolvedCornerRadius = (defaultsMask & 128) != 0 ? 0 : cornerRadius;
        float resolvedBorderWidth = (defaultsMask & 256) != 0 ? 0.0f : borderWidth;
        Drawable resolvedBackground = (defaultsMask & 512) != 0 ? null : background;
        this.text = text;
        this.width = resolvedWidth;
        this.radius = resolvedRadius;
        this.shape = resolvedShape;
        this.strokeColor = resolvedStrokeColor;
        this.fillColor = resolvedFillColor;
        // Padding is always null and text is always kept as given.
        this.padding = null;
        this.cornerRadius = resolvedCornerRadius;
        this.borderWidth = resolvedBorderWidth;
        this.background = resolvedBackground;
    }
}
