/*
 * Thread that deletes one file through XhsShareSdkTools.deleteFile when started.
 */
package app.share4;

import com.lorvodex.xhssharesdk.XhsShareSdkTools;

import java.io.File;

// 在独立线程中删除文件
public final class FileDeleteThread extends Thread {
    public final File file;

    public FileDeleteThread(File file) {
        this.file = file;
    }

    @Override
    public void run() {
        // The thread was built with no target Runnable, so super.run does nothing here.
        super.run();
        XhsShareSdkTools.deleteFile(this.file, false);
    }
}
