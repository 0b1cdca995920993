/*
 * Value holding an image's width and height after rotation, together with the rotation angle. Two
 * instances are equal only when all three ints match, and hashing and text cover the same three
 * fields.
 */
package app.imageload;

import unnamed.HashStringHelpers;
import unnamed.WindowInsetsHelper;

public final class RotatedImageSize {
    public final int rotatedHeight;
    public final int rotatedWidth;
    public final int rotationAngle;

    public RotatedImageSize(int rotatedWidth, int rotatedHeight, int rotationAngle) {
        this.rotatedWidth = rotatedWidth;
        this.rotatedHeight = rotatedHeight;
        this.rotationAngle = rotationAngle;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RotatedImageSize)) {
            return false;
        }
        RotatedImageSize rotatedImageSize = (RotatedImageSize) other;
        return this.rotatedWidth == rotatedImageSize.rotatedWidth && this.rotatedHeight == rotatedImageSize.rotatedHeight && this.rotationAngle == rotatedImageSize.rotationAngle;
    }

    @Override
    public final int hashCode() {
        // Width times 31 and height go to WindowInsetsHelper.combineIntHashPlain with multiplier
        // 31, and the angle's hash is added last.
        return Integer.hashCode(this.rotationAngle) + WindowInsetsHelper.combineIntHashPlain(this.rotatedHeight, Integer.hashCode(this.rotatedWidth) * 31, 31);
    }

    @Override
    public final String toString() {
        // The printed labels are imageRotatedWidth and imageRotatedHeight, not the Java field
        // names, so search logs for the printed ones.
        StringBuilder sb = new StringBuilder("ImageSize(imageRotatedWidth=");
        sb.append(this.rotatedWidth);
        sb.append(", imageRotatedHeight=");
        sb.append(this.rotatedHeight);
        sb.append(", rotationAngle=");
        return HashStringHelpers.appendIntChar(sb, this.rotationAngle, ')');
    }
}
