/*
 * An immutable value holding a rotated image's width, height and rotation angle. Equality, hashing
 * and the text form all cover all three fields.
 */
package app.imageutil;

public final class ImageSize {
    public final int imageRotatedWidth;
    public final int imageRotatedHeight;
    public final int rotationAngle;

    public ImageSize(int imageRotatedWidth, int imageRotatedHeight, int rotationAngle) {
        this.imageRotatedWidth = imageRotatedWidth;
        this.imageRotatedHeight = imageRotatedHeight;
        this.rotationAngle = rotationAngle;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // Any object that is not an ImageSize, null included, is unequal.
        if (!(other instanceof ImageSize)) return false;

        ImageSize that = (ImageSize) other;
        if (this.imageRotatedWidth != that.imageRotatedWidth) return false;
        if (this.imageRotatedHeight != that.imageRotatedHeight) return false;
        return this.rotationAngle == that.rotationAngle;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the int itself, so (2, 3, 0) hashes to (2*31 + 3)*31 + 0 =
        // 2015. Equal sizes always hash alike.
        int result = Integer.hashCode(imageRotatedWidth);
        result = result * 31 + Integer.hashCode(imageRotatedHeight);
        result = result * 31 + Integer.hashCode(rotationAngle);
        return result;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order.
        return "ImageSize(imageRotatedWidth=" + imageRotatedWidth +
                ", imageRotatedHeight=" + imageRotatedHeight +
                ", rotationAngle=" + rotationAngle +
                ")";
    }
}
