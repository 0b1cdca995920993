package storage;

import java.io.File;

import com.lorvodex.utils.XYUtilsCenter;

/** Where the thread library keeps its record files: a folder under the app's files dir. */
public final class FileStorage {
    public static String getDirFile(String fileName) {
        File dir = new File(XYUtilsCenter.appContext.getFilesDir(), "thread_lib");
        dir.mkdirs();
        return new File(dir, fileName).getPath();
    }
}
