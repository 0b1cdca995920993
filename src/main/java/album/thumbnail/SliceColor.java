/*
 * Immutable pair of colour ints, a dot colour and a mask colour, with value equality over both.
 */
package album.thumbnail;

import unnamed.AppHelpers;


public final class SliceColor {

    public final int dotColor;
    public final int maskColor;

    public SliceColor(int dotColor, int maskColor) {
        this.dotColor = dotColor;
        this.maskColor = maskColor;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SliceColor)) {
            return false;
        }
        SliceColor sliceColor = (SliceColor) object;
        return this.dotColor == sliceColor.dotColor && this.maskColor == sliceColor.maskColor;
    }

    @Override
    public final int hashCode() {
        // Equals 31 * dotColor + maskColor, since Integer.hashCode returns the value itself; dot 1
        // and mask 2 give 33, and equal pairs always hash alike.
        return Integer.hashCode(this.maskColor) + (Integer.hashCode(this.dotColor) * 31);
    }

    @Override
    public final String toString() {
        // Produces "SliceColor(dotColor=…, maskColor=…)" with both values as decimal ints.
        StringBuilder sb = new StringBuilder("SliceColor(dotColor=");
        sb.append(this.dotColor);
        sb.append(", maskColor=");
        return AppHelpers.appendIntString(sb, this.maskColor, ")");
    }
}
