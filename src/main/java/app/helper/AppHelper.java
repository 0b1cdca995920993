package app.helper;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Size helpers: a length in dp to whole pixels on this device; a view drawn into a bitmap.
 */
public final class AppHelper {

    public static int intOf(int dp) {
        return roundFloat(dp);
    }

    public static int roundFloat(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * The view as it is drawn now, for the white-screen monitor; null when it has no size or can't
     * be drawn. Capture type 1 keeps 16 bits a pixel, any other full colour.
     */
    public static Bitmap captureScreenshot(Activity activity, View view, int captureType) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), captureType == 1 ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            return bitmap;
        } catch (RuntimeException | OutOfMemoryError e) {
            return null;
        }
    }
}
