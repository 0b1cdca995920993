/*
 * Background task, named "move-pub" at normal priority, that copies a file into the shared
 * DCIM/Camera area and registers it with MediaStore so gallery apps can show it. Before Android Q
 * it copies to the public directory and inserts a row pointing at that path; from Q on it inserts
 * a MediaStore row first and streams the file into the returned URI. The media scanner broadcast
 * follows only a copy that reports success, and any exception is printed and swallowed.
 */
package app.bridge4;

import app.threading.ThreadPriority;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.lorvodex.utils.XYUtilsCenter;
import com.lorvodex.utils.core.FileCopier;
import com.lorvodex.utils.core.FileCopyOptions;

import kotlin.io.FilesKt;
import mime.MimeTypes;

import task.RunnableTask;

import java.io.File;
import java.io.FileInputStream;

public final class PublicMediaMover extends RunnableTask {

    public final File file;
    /**
     * Set to true by the constructor; it is passed to FileCopier.copyFile as its last argument on
     * the pre-Q path.
     */
    public final boolean replace;

    public PublicMediaMover(File file) {
        super("move-pub", ThreadPriority.NORMAL);
        this.file = file;
        this.replace = true;
    }

    @Override
    public final void execute() {
        ContentValues values;
        File file = this.file;
            // String.valueOf turns a missing map entry into the text "null", which is why the
            // check below tests for that string as well as for emptiness.
            String mimeType = String.valueOf(MimeTypes.extensionMap.get(FilesKt.getExtension(file)));
            if (TextUtils.isEmpty(mimeType) || "null".equals(mimeType)) {
                // Extensions with no known MIME type fall back to image/jpeg and are filed as
                // images.
                mimeType = "image/jpeg";
            }
            String dirName = Environment.DIRECTORY_DCIM;
            // The "Camera/" prefix places the pre-Q copy in a Camera subfolder of the public DCIM
            // directory.
            String fileName = "Camera/" + file.getName();
            boolean replace = this.replace;
            boolean isHarmony = false;
            boolean success = false;
            try {
                values = new ContentValues();
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    File file2 = new File(Environment.getExternalStoragePublicDirectory(dirName), fileName);
                    success = FileCopier.copyFile(file, file2, new FileCopyOptions(), replace);
                    if (success) {
                        values.put("_data", file2.getAbsolutePath());
                        values.put("mime_type", mimeType);
                        Uri mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        Uri uri = mediaUri;
                        // Only MIME types beginning with "video", such as "video/mp4", go to the
                        // video collection; everything else, the jpeg fallback included, goes to
                        // images.
                        if (mimeType.startsWith("video")) {
                            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        }
                        XYUtilsCenter.getApplication().getContentResolver().insert(uri, values);
                        XYUtilsCenter.getApplication().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE" , Uri.fromFile(file2)));
                    }
                } else {
                    // From Q on, the row takes the source file's name as its display name, and its
                    // folder comes from relative_path instead of a _data path.
                    values.put("_display_name", file.getName());
                    // HarmonyOS reports its brand through a Huawei-specific build class
                    try {
                        Class c = Class.forName("com.huawei.system.BuildEx");
                        // If the class or method cannot be found or called, the exception is
                        // ignored and isHarmony stays false.
                        Object brandObj = c.getMethod("getOsBrand").invoke(c);
                        isHarmony = "Harmony".equalsIgnoreCase(brandObj.toString());
                    } catch (Throwable e) {
                    }
                    // && binds tighter than ||, and dirName here is DIRECTORY_DCIM, so this
                    // condition holds and relative_path becomes "DCIM/Camera".
                    if (!isHarmony && Build.VERSION.SDK_INT != Build.VERSION_CODES.Q
                            || Environment.DIRECTORY_DCIM.equals(dirName)
                            || Environment.DIRECTORY_MOVIES.equals(dirName)) {
                        values.put("relative_path", dirName + "/Camera");
                    } else {
                        values.put("relative_path", Environment.DIRECTORY_DCIM);
                    }
                    values.put("mime_type", mimeType);
                    Uri mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    Uri uri = mediaUri;
                    if (mimeType.startsWith("video")) {
                        uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    }
                    // The MediaStore row is created before any bytes are written; copyToUri then
                    // fills the URI that insert returned with the file's contents.
                    Uri insertedUri = XYUtilsCenter.getApplication().getContentResolver().insert(uri, values);
                    if (FileCopier.copyToUri(insertedUri, new FileInputStream(file))) {
                        XYUtilsCenter.getApplication().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", insertedUri));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

}
