package app.helper;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import app.log.AppLogger;
import app.lottie.bridge.AnimationViewConfig;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * Size helpers: a length in dp to whole pixels on this device; a view drawn into a bitmap; an
 * animation view's failure told to its JS component.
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

    /**
     * An animation view's failure (code 2: the bundle download, 5: the bundle set-up, 6: the JSON
     * or the play) goes to the view's JS component as an animationFailure event; a view outside a
     * React context only logs it.
     */
    public static void dispatchAnimationEvent(LottieAnimationView view, int code, AnimationViewConfig config) {
        AppLogger.error("AnimationView", "animation failure code=" + code + " source=" + (config != null ? config.sourceTag : null));
        if (view.getContext() instanceof ReactContext) {
            WritableMap event = Arguments.createMap();
            event.putInt("code", code);
            ((ReactContext) view.getContext()).getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), "animationFailure", event);
        }
    }
}
