/*
 * Supplies bitmaps for a Lottie skeleton animation from one directory. A dir of images/ and a file
 * of Img_0.png become src_assets_skeleton_images_img_0.png, which is appended directly to
 * imageDirPath.
 */
package app.reactnative.monitor;

import android.graphics.Bitmap;

import java.util.Locale;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieImageAsset;

import kotlin.text.StringsKt;

import reactnative.ReactNativeImageLoader;

public final class SkeletonImageProvider implements ImageAssetDelegate {
    public final String imageDirPath;

    public SkeletonImageProvider(String imageDirPath) {
        this.imageDirPath = imageDirPath;
    }

    @Override
    public final Bitmap fetchBitmap(LottieImageAsset asset) {
        String fileName = StringsKt.replace("src/assets/skeleton/" + asset.getDirName() + asset.getFileName(), "/", "_", false).toLowerCase(Locale.ROOT);
        return ReactNativeImageLoader.load(this.imageDirPath.concat(fileName));
    }
}
