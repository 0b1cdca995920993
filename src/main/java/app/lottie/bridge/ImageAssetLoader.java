package app.lottie.bridge;

import android.graphics.Bitmap;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieImageAsset;
import com.facebook.react.bridge.ReactContext;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * The image delegate of an animation view: an image of an unzipped bundle comes from
 * BitmapProvider's cache, else from the bundle's images folder under the config's fallbackPath
 * (decoded once and kept); null when neither has it.
 */
public final class ImageAssetLoader implements ImageAssetDelegate {
    public final WeakReference<LottieAnimationView> viewRef;
    public final ReactContext reactContext;
    public final WeakReference<AnimationViewConfig> configRef;

    public ImageAssetLoader(WeakReference<LottieAnimationView> viewRef, ReactContext reactContext, WeakReference<AnimationViewConfig> configRef) {
        this.viewRef = viewRef;
        this.reactContext = reactContext;
        this.configRef = configRef;
    }

    @Override
    public Bitmap fetchBitmap(LottieImageAsset asset) {
        String name = asset.getFileName();
        AnimationViewConfig config = configRef.get();
        File file = (config == null || config.fallbackPath == null) ? null
                : new File(config.fallbackPath + File.separator + "images", name);
        String key = file == null ? name : file.getAbsolutePath();
        Bitmap cached = BitmapProvider.bitmapCache.get(key);
        if (cached != null) {
            return cached;
        }
        if (file == null) {
            return null;
        }
        Bitmap bitmap = file.exists() ? BitmapProvider.decodeBitmap(key) : null;
        if (bitmap != null) {
            BitmapProvider.bitmapCache.put(key, bitmap);
        }
        return bitmap;
    }
}
