/*
 * Reads the padding attributes from an AttributeSet and a default style, resolves one value per
 * side, and applies the result to the view; any side left unset becomes 0. Sides are resolved by
 * priority: the general attribute, then the horizontal and vertical shorthands, then the
 * individual sides, with start and end as fallbacks. The TypedArray is recycled at the end.
 */
package ui.round;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

public final class ViewPaddingHelper {
    @SuppressLint({"Recycle", "ResourceType"})
    public static void applyPadding(View view, AttributeSet providedAttributeSet, int defaultStyle) {
        // Each TypedArray index below is this attribute's position in the array, so reordering the
        // array breaks every index read.
        int[] styleableIds = {android.R.attr.padding, android.R.attr.paddingLeft, android.R.attr.paddingTop, android.R.attr.paddingRight, android.R.attr.paddingBottom, android.R.attr.paddingStart, android.R.attr.paddingEnd, android.R.attr.paddingHorizontal, android.R.attr.paddingVertical};
        Context context = view.getContext();
        TypedArray typedArray = context.obtainStyledAttributes(providedAttributeSet, styleableIds, defaultStyle, 0);
        // -1 marks an absent attribute, and any negative value counts as unset when sides are
        // resolved.
        int padding = typedArray.hasValue(0) ? typedArray.getDimensionPixelOffset(0, -1) : -1;
        int paddingLeft = typedArray.hasValue(1) ? typedArray.getDimensionPixelOffset(1, -1) : -1;
        int paddingTop = typedArray.hasValue(2) ? typedArray.getDimensionPixelOffset(2, -1) : -1;
        int paddingRight = typedArray.hasValue(3) ? typedArray.getDimensionPixelOffset(3, -1) : -1;
        int paddingBottom = typedArray.hasValue(4) ? typedArray.getDimensionPixelOffset(4, -1) : -1;
        int paddingStart = typedArray.hasValue(5) ? typedArray.getDimensionPixelOffset(5, -1) : -1;
        int paddingEnd = typedArray.hasValue(6) ? typedArray.getDimensionPixelOffset(6, -1) : -1;
        int paddingHoriz = typedArray.hasValue(7) ? typedArray.getDimensionPixelOffset(7, -1) : -1;
        int paddingVert = typedArray.hasValue(8) ? typedArray.getDimensionPixelOffset(8, -1) : -1;
        // "padding" wins over everything, then the horizontal shorthand, then the vertical one
        int finalLeft;
        // Example: paddingHorizontal 8, paddingVertical 4 and paddingLeft 20 give left and right 8
        // and top and bottom 4; paddingLeft is ignored.
        if (padding >= 0) {
            finalLeft = padding;
            paddingTop = padding;
            paddingRight = padding;
            paddingBottom = padding;
        } else if (paddingHoriz >= 0) {
            finalLeft = paddingHoriz;
            paddingRight = paddingHoriz;
        } else {
            finalLeft = paddingLeft;
        }
        // Without "padding", the vertical shorthand applies whether or not the horizontal one is set
        if (padding < 0 && paddingVert >= 0) {
            paddingTop = paddingVert;
            paddingBottom = paddingVert;
        }
        // start/end only fill in a side that is still unset
        if (finalLeft == -1 && paddingStart > 0) {
            // A start or end of 0 is skipped because the check needs a value above 0. paddingStart
            // fills the left slot and paddingEnd the right.
            finalLeft = paddingStart;
        }
        if (paddingRight == -1 && paddingEnd > 0) {
            paddingRight = paddingEnd;
        }
        // Sides that are still negative, meaning never set, are written as 0, which replaces any
        // padding the view already had.
        view.setPadding(finalLeft < 0 ? 0 : finalLeft,
                paddingTop < 0 ? 0 : paddingTop,
                paddingRight < 0 ? 0 : paddingRight,
                paddingBottom >= 0 ? paddingBottom : 0);
        view.getPaddingLeft();
        view.getPaddingRight();
        view.getPaddingTop();
        view.getPaddingBottom();
        typedArray.recycle();
    }
}
