/*
 * ImageSpan that draws its image as a square whose side is the font's ascent, centred on the
 * middle of the text line. getSize reserves the full ascent-to-descent height as the span's width.
 * prepare loads the drawable on the compute thread pool and stores it in a volatile field. draw
 * uses that field once it is set and calls getDrawable until then.
 */
package app.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import app.model.stats.TaskMonitor;
import app.threadpool2.LightThreadPoolExecutor;
import app.threadpool2.ThreadPools;
import priority.TaskPriority;
import task.RunnableWrapperTask;
import tasks.ThreadManager;

/**
 * 匹配字体的图片span
 */
public final class FitFontImageSpan extends ImageSpan implements Preparable {
    /**
     * Written from a pool thread by prepare and read by draw, which is why it is volatile.
     */
    public volatile Drawable drawable = null;

    /**
     * Alignment 1 is ImageSpan's ALIGN_BASELINE, although draw places the image itself.
     */
    public FitFontImageSpan(Context context, int drawableId) {
        super(context, drawableId, 1);
    }

    @Override
    public final void draw(
            Canvas canvas,
            CharSequence charSequence,
            int iPlaceTo,
            int end,
            float iPlaceBy,
            int top,
            int fontBottomEdge,
            int bottom,
            Paint paint) {
        Drawable drawable = this.drawable;
        if (drawable == null) {
            drawable = getDrawable();
        }
        if (paint != null) {
            // The side length is the ascent only. With ascent -30 the bounds are 30 by 30,
            // narrower than the 38 px getSize reserves when the descent is 8.
            int iFontHeight = (-paint.getFontMetricsInt().ascent);
            drawable.setBounds(0, 0, iFontHeight, iFontHeight);
        }
        Paint.FontMetricsInt iFontMetricsInt = paint.getFontMetricsInt();
        // The seventh argument is the baseline y passed by ReplacementSpan.draw. With y = 100,
        // ascent -30 and descent 8 the sum is 178, and half of it, 89, is the middle of the line.
        int fontBaseline = fontBottomEdge
                + fontBottomEdge
                + iFontMetricsInt.descent
                + iFontMetricsInt.ascent;
        // Centres the image on that middle: 89 - 30 / 2 = 74.
        int offsetToDrawAt = (fontBaseline / 2) - drawable.getBounds().bottom / 2;
        // Shifts the image right by half the descent, 4 px for a descent of 8. The int cast drops
        // any fraction of x.
        int saveCount = (int) (iPlaceBy + iFontMetricsInt.descent / 2);
        canvas.save();
        canvas.translate(saveCount, offsetToDrawAt);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public final int getSize(Paint paint, CharSequence charSequence, int iPlaceTo, int end, Paint.FontMetricsInt iFontMetricsInt) {
        // The width equals the font height, and the passed metrics are left unchanged.
        return paint.getFontMetricsInt().descent - paint.getFontMetricsInt().ascent;
    }

    @Override
    public final void prepare() {
        if (drawable != null)
            return;
        // Loads the drawable away from the UI thread. For bitmap drawables, prepareToDraw lets the
        // bitmap be readied for drawing before its first use.
        Runnable drawableLoader = new Runnable() {
            public final void run() {
                Drawable drawable = getDrawable();
                FitFontImageSpan.this.drawable = drawable;
                if (drawable instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    if (bitmap != null) {
                        bitmap.prepareToDraw();
                    }
                }
            }
        };
        TaskMonitor taskMonitor = ThreadManager.taskMonitor;
        TaskPriority taskPriority = TaskPriority.NORMAL;
        RunnableWrapperTask drawableLoaderTask = new RunnableWrapperTask(drawableLoader, "FitFontImageSpan#prepare");
        // Queued on the compute pool at NORMAL priority. Only a non-null field stops a new load,
        // so calling prepare again before the first load finishes queues a second one.
        LightThreadPoolExecutor.Companion.prepareTask(ThreadPools.compute, drawableLoaderTask, taskPriority, true);
    }
}
