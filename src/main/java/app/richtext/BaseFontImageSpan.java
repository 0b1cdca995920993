/*
 * ImageSpan that draws its image as a square sized from the paint's font height, times a scale
 * factor. The reported width is the font height times scale times baselineRatio, and draw lines
 * the image up against the middle of the text line. prepare loads the image in the background
 * through ThreadManager's IO queue. draw reads the volatile drawable field and falls back to
 * ImageSpan's getDrawable while that field is still null.
 */
package app.richtext;

import app.album.ui.ViewFactoryCallable;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import kotlin.Unit;
import tasks.ThreadManager;
import unnamed.MixedMathStringUtils;

/**
 * 匹配字体的图片span
 */
public class BaseFontImageSpan extends ImageSpan implements Preparable {
    public static final int defaultIndex;
    /**
     * Volatile so that a value written from a background thread is visible to draw on the UI
     * thread.
     */
    public volatile Drawable drawable;
    public float scale;
    public final boolean centered;
    public float baselineRatio;

    /**
     * Alignment 1 is ImageSpan's ALIGN_BASELINE, although draw is overridden and positions the
     * image itself. The two defaults below are replaced at once by the arguments, and this
     * constructor always sets centered to true.
     */
    public BaseFontImageSpan(Context context, int drawableId, float originScale, float adjustScale) {
        super(context, drawableId, 1);
        this.scale = 1.2F;
        this.baselineRatio = 0.95F;
        this.scale = originScale;
        this.centered = true;
        this.baselineRatio = adjustScale;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence charSequence, int iPlaceTo, int end, float iPlaceBy, int top, int fontBottomEdge, int bottom, Paint paint) {
        // The field is read once, so a concurrent prepare cannot swap the drawable partway through
        // this draw.
        Drawable drawable = this.drawable;
        if (drawable == null) {
            drawable = getDrawable();
        }
        Paint.FontMetricsInt iFontMetricsInt = paint.getFontMetricsInt();
        // The image is a square with side scale times font height. With ascent -30, descent 8 and
        // scale 1.2, that is (int) 45.6 = 45 px.
        int iFontHeight = (int) (scale * (iFontMetricsInt.descent - iFontMetricsInt.ascent));
        drawable.setBounds(0, 0, iFontHeight, iFontHeight);
        canvas.save();
        Paint.FontMetricsInt iFontMetricsInt2 = paint.getFontMetricsInt();
        int iFontHeight2 = (int) (iFontMetricsInt2.descent - iFontMetricsInt2.ascent);
        // This is the same value getSize reports as the width. With baselineRatio 0.95 it is (int)
        // (1.2 * 0.95 * 38) = 43.
        int targetHeight = (int) (scale * baselineRatio * iFontHeight2);
        // The seventh argument is the baseline y that ReplacementSpan.draw receives. Half of y + y
        // + descent + ascent is the middle of the text line. With y = 100 the sum is 178, so the
        // middle is 89.
        int fontBaseline = iFontMetricsInt2.descent + fontBottomEdge + fontBottomEdge + iFontMetricsInt2.ascent;
        float translateX = iPlaceBy;
        if (centered) {
            translateX = MixedMathStringUtils.lerpFloat(baselineRatio, 1, iFontHeight2 * scale, translateX);
        }
        // Each half is an integer half taken before subtracting: 89 - 43 / 2 = 68. The translation
        // then lifts the image by how far targetHeight exceeds the font height: 68 - 5 = 63.
        float translateY = (fontBaseline / 2) - targetHeight / 2;
        canvas.translate(translateX, translateY - (targetHeight - iFontHeight2));
        drawable.draw(canvas);
        canvas.restore();
    }

    static {
        defaultIndex = 0;
    }

    @Override
    public final int getSize(Paint paint, CharSequence charSequence, int iPlaceTo, int end, Paint.FontMetricsInt iFontMetricsInt) {
        Paint.FontMetricsInt iFontMetricsInt2 = paint.getFontMetricsInt();
        int iFontHeight = (int) (iFontMetricsInt2.descent - iFontMetricsInt2.ascent);
        return (int) (scale * baselineRatio * iFontHeight);
    }

    @Override
    public void prepare() {
        if (drawable != null) {
            return;
        }
        // Skipped once the drawable field is set. Until then, draw keeps falling back to
        // getDrawable.
        ThreadManager.postIoTask("IMFitFontImageSpan#prepare", new ViewFactoryCallable(this, 14));
    }
}
