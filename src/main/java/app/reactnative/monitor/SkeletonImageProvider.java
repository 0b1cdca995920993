package app.reactnative.monitor;

import android.graphics.Bitmap;

import com.airbnb.lottie.c_2;
import com.airbnb.lottie.f0;

import text.StringUtil;

import reactnative.ReactNativeImageLoader;

public final class SkeletonImageProvider implements c_2 {
    public final String imageDirPath;

    public SkeletonImageProvider(String imageDirPath) {
        this.imageDirPath = imageDirPath;
    }

    @Override
    public final Bitmap a(f0 asset) {
        // Example: "src/assets/skeleton/" followed by "x/A.png" becomes
        // "src_assets_skeleton_x_a.png". imageDirPath must end with a separator, because concat
        // adds none.
        String fileName = StringUtil.replace("src/assets/skeleton/" + asset.e + asset.d, "/", "_", false).toLowerCase();
        return ReactNativeImageLoader.load(this.imageDirPath.concat(fileName));
    }
}
