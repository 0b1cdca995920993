/*
 * Background task, run at normal priority, that deletes the capture cache location where
 * ViewCapture saves its PNG screenshots and then the font dev directory; if the capture location
 * cannot be resolved, it returns before deleting either.
 */
package app.bridge3;

import app.threading.ThreadPriority;

import app.bridge4.FontLoader;

import app.device.StoragePaths;

import com.lorvodex.utils.XYUtilsCenter;
import com.lorvodex.utils.core.FileCopier;

import java.io.File;

import task.RunnableTask;

public final class CaptureCleanupTask extends RunnableTask {

    public CaptureCleanupTask() {
        super("rel_res", ThreadPriority.NORMAL);
    }

    @Override
    public final void execute() {
        File file = StoragePaths.getCacheFile("capture");
        if (file == null) {
            return;
        }
        FileCopier.delete(file);
        FileCopier.delete(FileCopier.getFileByPath(FontLoader.getFontDevDirectory(XYUtilsCenter.getApplication())));
    }
}
