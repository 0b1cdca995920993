/*
 * Applies GifView XML attributes to an ImageView. b reads the styled attributes into a_2, whose
 * constructor tries through c to load the src and background resources as GifDrawable. b then
 * passes a non-negative loop count to the view's drawable and background, and only GifDrawables
 * take it. Only raw, drawable and mipmap resources are attempted.
 */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public final class g {
    public static final List<String> a = Arrays.asList("raw", "drawable", "mipmap");

    public static void a(final Drawable drawable, final int loopCount) {
        if (drawable instanceof GifDrawable) {
            ((GifDrawable)drawable).m.u(loopCount);
        }
    }

    public static a_2 b(final ImageView imageView, final AttributeSet set, final int defStyleAttr) {
        // A null attribute set or edit mode yields the default a_2, with no resource ids, no
        // freeze and loop count -1; with -1, no loop count is applied.
        if (set != null && !imageView.isInEditMode()) {
            final a_2 imageAttributes = new a_2(imageView, set, defStyleAttr);
            final int loopCount = imageAttributes.b;
            if (loopCount >= 0) {
                a(imageView.getDrawable(), loopCount);
                a(imageView.getBackground(), loopCount);
            }
            return imageAttributes;
        }
        return new a_2();
    }

    /**
     * Returns true only after the resource is decoded and set as the view's image or background.
     * Missing Resources, a type outside the list, or an IOException or NotFoundException while
     * loading returns false and leaves the view unchanged.
     */
    public static boolean c(final ImageView imageView, final boolean isSrc, final int resId) {
        final Resources resources = imageView.getResources();
        if (resources == null) {
            return false;
        }
        try {
            if (!g.a.contains(resources.getResourceTypeName(resId))) {
                return false;
            }
            final GifDrawable gifDrawable = new GifDrawable(resources, resId);
            if (isSrc) {
                imageView.setImageDrawable(gifDrawable);
            }
            else {
                imageView.setBackground(gifDrawable);
            }
            return true;
        }
        catch (IOException | Resources.NotFoundException e) {
            return false;
        }
    }

    public static final class a_2 extends b_2
    {
        public final int c;
        public final int d;

        /**
         * c holds the src result and d the background result; each call may already have replaced
         * that part of the view with a GifDrawable.
         */
        public a_2(final ImageView imageView, final AttributeSet set, final int defStyleAttr) {
            super(imageView, set, defStyleAttr);
            this.c = a(imageView, set, true);
            this.d = a(imageView, set, false);
        }

        public a_2() {
            this.c = 0;
            this.d = 0;
        }

        // Returns the src or background resource id when it could not be loaded as a GIF, else 0
        public static int a(final ImageView imageView, final AttributeSet set, final boolean isSrc) {
            final int attributeResourceValue = set.getAttributeResourceValue("http://schemas.android.com/apk/res/android", isSrc ? "src" : "background", 0);
            // The attribute default 0 means the attribute is absent, so only a positive id is
            // tried; a type outside the list gives 0 without any loading attempt.
            if (attributeResourceValue > 0 && g.a.contains(imageView.getResources().getResourceTypeName(attributeResourceValue)) && !g.c(imageView, isSrc, attributeResourceValue)) {
                return attributeResourceValue;
            }
            return 0;
        }
    }

    public static class b_2
    {
        public boolean a;
        public final int b;

        public b_2(final View view, final AttributeSet set, final int defStyleAttr) {
            // freezesAnimation defaults to false and loopCount to -1; the TypedArray is recycled
            // once both are read, as Android requires.
            final TypedArray obtainStyledAttributes = view.getContext().obtainStyledAttributes(set, R$styleable.GifView, defStyleAttr, 0);
            this.a = obtainStyledAttributes.getBoolean(R$styleable.GifView_freezesAnimation, false);
            this.b = obtainStyledAttributes.getInt(R$styleable.GifView_loopCount, -1);
            obtainStyledAttributes.recycle();
        }

        public b_2() {
            this.a = false;
            this.b = -1;
        }
    }
}
