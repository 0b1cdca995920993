/*
 * Describes a GradientDrawable by three integers: a shape constant, a color resource id and a
 * dimension resource id for the corner radius. createDrawable resolves both resources against the
 * given context and builds a new drawable on every call. Three final subclasses tag the style as
 * normal, pressed or selected, each keeping its own copies of the values. Each subclass compares,
 * hashes and prints only those copies. Because equals requires the same subclass, styles of
 * different subclasses are never equal, even with identical values.
 */
package ui.shape;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

import unnamed.AppHelpers;
import unnamed.WindowInsetsHelper;

public abstract class ShapeStyle {

    /**
     * Passed straight to GradientDrawable.setShape, so it must be one of that class's shape
     * constants, such as RECTANGLE or OVAL.
     */
    public final int shapeType;

    /**
     * A color resource id, not an ARGB value. createDrawable resolves it through
     * ContextCompat.getColor.
     */
    public final int color;

    /**
     * A dimension resource id, not pixels. Resources.getDimension turns it into the radius in
     * pixels.
     */
    public final int cornerRadius;

    public ShapeStyle(int shapeType, int color, int cornerRadius) {
        this.shapeType = shapeType;
        this.color = color;
        this.cornerRadius = cornerRadius;
    }

    /**
     * Throws Resources.NotFoundException when either id is missing from the context's resources.
     * Each call returns a separate drawable, so changing one does not alter drawables returned by
     * other calls.
     */
    public final GradientDrawable createDrawable(Context context) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(shapeType);
        gradientDrawable.setColor(ContextCompat.getColor(context, color));
        gradientDrawable.setCornerRadius(context.getResources().getDimension(cornerRadius));
        return gradientDrawable;
    }

    public static final class NormalStyle extends ShapeStyle {

        /**
         * These hold the same values as the superclass fields. equals, hashCode and toString read
         * these copies, while createDrawable reads the superclass ones.
         */
        public final int shapeType;

        public final int color;

        public final int cornerRadius;

        /**
         * Each value is stored twice: in ShapeStyle, where createDrawable reads it, and in this
         * class's own fields.
         */
        public NormalStyle(int shapeType, int color, int cornerRadius) {
            super(shapeType, color, cornerRadius);
            this.shapeType = shapeType;
            this.color = color;
            this.cornerRadius = cornerRadius;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof NormalStyle)) {
                return false;
            }
            NormalStyle normalStyle = (NormalStyle) obj;
            if (shapeType != normalStyle.shapeType) {
                return false;
            }
            if (this.color != normalStyle.color) {
                return false;
            }
            return this.cornerRadius == normalStyle.cornerRadius;
        }

        @Override
        public final int hashCode() {
            // Only the three ids feed the hash, so NormalStyles that are equal also hash equal.
            return Integer.hashCode(cornerRadius) + WindowInsetsHelper.combineIntHashPlain(this.color, Integer.hashCode(shapeType) * 31, 31);
        }

        @Override
        public final String toString() {
            // The "Normal" prefix tells this style apart in logs from a Pressed or Selected style
            // with the same ids.
            StringBuilder builder = new StringBuilder().append("Normal(shapeType=");
            builder.append(shapeType).append(", color=").append(this.color).append(", cornerRadius=");
            return AppHelpers.appendIntString(builder, cornerRadius, ")");
        }
    }

    public static final class PressedStyle extends ShapeStyle {

        public final int shapeType;

        public final int color;

        public final int cornerRadius;

        /**
         * Same double storage as NormalStyle: the superclass copy serves createDrawable and this
         * copy serves equality and printing.
         */
        public PressedStyle(int shapeType, int color, int cornerRadius) {
            super(shapeType, color, cornerRadius);
            this.shapeType = shapeType;
            this.color = color;
            this.cornerRadius = cornerRadius;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PressedStyle)) {
                return false;
            }
            PressedStyle pressedStyle = (PressedStyle) obj;
            if (shapeType != pressedStyle.shapeType) {
                return false;
            }
            if (this.color != pressedStyle.color) {
                return false;
            }
            return this.cornerRadius == pressedStyle.cornerRadius;
        }

        @Override
        public final int hashCode() {
            // Built from the three ids only, in the same way as NormalStyle, so equal
            // PressedStyles hash equal.
            return Integer.hashCode(cornerRadius) + WindowInsetsHelper.combineIntHashPlain(this.color, Integer.hashCode(shapeType) * 31, 31);
        }

        @Override
        public final String toString() {
            StringBuilder builder = new StringBuilder().append("Pressed(shapeType=");
            builder.append(shapeType).append(", color=").append(this.color).append(", cornerRadius=");
            return AppHelpers.appendIntString(builder, cornerRadius, ")");
        }
    }

    public static final class SelectedStyle extends ShapeStyle {

        public final int shapeType;

        public final int color;

        public final int cornerRadius;

        /**
         * Stores the values in ShapeStyle for drawing and in its own fields for equals, hashCode
         * and toString.
         */
        public SelectedStyle(int shapeType, int color, int cornerRadius) {
            super(shapeType, color, cornerRadius);
            this.shapeType = shapeType;
            this.color = color;
            this.cornerRadius = cornerRadius;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SelectedStyle)) {
                return false;
            }
            SelectedStyle selectedStyle = (SelectedStyle) obj;
            if (shapeType != selectedStyle.shapeType) {
                return false;
            }
            if (this.color != selectedStyle.color) {
                return false;
            }
            return this.cornerRadius == selectedStyle.cornerRadius;
        }

        @Override
        public final int hashCode() {
            // Uses the same three-id combination as the other subclasses, so hash codes alone
            // cannot tell subclasses apart; equals does.
            return Integer.hashCode(cornerRadius) + WindowInsetsHelper.combineIntHashPlain(this.color, Integer.hashCode(shapeType) * 31, 31);
        }

        @Override
        public final String toString() {
            // The "Selected" prefix marks the subclass in the printed form.
            StringBuilder builder = new StringBuilder().append("Selected(shapeType=");
            builder.append(shapeType).append(", color=").append(this.color).append(", cornerRadius=");
            return AppHelpers.appendIntString(builder, cornerRadius, ")");
        }
    }
}
