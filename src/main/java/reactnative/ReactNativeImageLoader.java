package reactnative;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Loads an image that an RN bundle ships (its skeleton and animation pictures, unpacked beside the
 * bundle): the bitmap of the file at the path, or null when there is no such file or it is no
 * image.
 */
public final class ReactNativeImageLoader {
    private ReactNativeImageLoader() {
    }

    public static Bitmap load(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }
}
