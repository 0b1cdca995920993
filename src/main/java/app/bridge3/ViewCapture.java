/*
 * Renders a view into an ARGB_8888 bitmap and saves it as a PNG in the capture cache directory,
 * named by the current time in milliseconds. Tag -1 selects the activity's content view; any other
 * tag is resolved through the React Native view hierarchy manager. Returns the file's absolute
 * path, or "" when no view is found, the view has no size, no cache directory is available or
 * writing fails.
 */
package app.bridge3;

import com.lorvodex.utils.core.CloseUtils;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.Window;

import app.device.StoragePaths;

import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.lorvodex.utils.core.FileCopier;

import java.io.File;
import java.io.FileOutputStream;

public final class ViewCapture {

    public static String captureView(int tag, NativeViewHierarchyManager mNativeViewHierarchyManager, Activity activity) {
        View viewToCapture;
        if (tag == -1) {  // -1是全屏

            // activity must be non-null on this path.
            Window window = activity.getWindow();
            //获取根View
            View currentFocus = window.getDecorView();
            // android.R.id.content holds the app's layout without the system bars.
            viewToCapture = currentFocus.findViewById(android.R.id.content);
        } else {
            if (mNativeViewHierarchyManager != null) {
                viewToCapture = mNativeViewHierarchyManager.resolveView(tag);
            } else {
                viewToCapture = null;
            }
        }
        if (viewToCapture == null) {
            // 截图失败
            return "";
        }
        // Bitmap.createBitmap throws for a zero width or height, so views that have not been laid
        // out are rejected first.
        if (viewToCapture.getWidth() <= 0 || viewToCapture.getHeight() <= 0) {
            return "";
        }
        Bitmap bitmap = Bitmap.createBitmap(viewToCapture.getWidth(),
                viewToCapture.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        viewToCapture.draw(canvas);
        String fileName = String.valueOf(System.currentTimeMillis());
        String path = null;
        if (!bitmap.isRecycled()) {
            File target = StoragePaths.getCacheFile("capture");
            if (target != null) {
                File file = kotlin.io.FilesKt.resolve(target, fileName + ".png");
                FileCopier.createFile(file);
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(file);
                    // PNG is lossless, so the quality value 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                } catch (Exception ex) {
                    CloseUtils.closeQuietly(fos);
                    return "";
                }
                path = file.getAbsolutePath();
            }
        }
        return path != null ? path : "";
    }

}
