/*
 * Deletes one day's SLA log file, then deletes its month directory if that directory is left
 * empty. Both paths come from SlaFileReader for the stored timestamp. A day with no file is a
 * no-op, because File.delete just returns false.
 */
package sla;

import unnamed.MixedMathStringUtils;

import java.io.File;

public final class SlaDayFileDeleter implements Runnable {
    public final String dirName;
    public final long dayTimestamp;

    public SlaDayFileDeleter(String dirName, long dayTimestamp) {
        this.dirName = dirName;
        this.dayTimestamp = dayTimestamp;
    }

    @Override
    public final void run() {
        SlaFileReader fileReader = SlaFileReader.INSTANCE;
        long dayTimestamp = this.dayTimestamp;
        String logDirectory = SlaFileReader.getLogDirectory(dayTimestamp, dirName);
        String logFileName = SlaFileReader.getLogFileName(fileReader, dayTimestamp);
        File file = new File(MixedMathStringUtils.concatWithChar(logDirectory, '/', logFileName));
        file.delete();
        file = new File(logDirectory);
        if (file.exists()) {
            // listFiles returns null on an I/O error or when the path is not a directory, and the
            // directory is then kept.
            File[] it = file.listFiles();
            // Remove the directory once it holds no more files.
            if (it != null && it.length == 0) {
                file.delete();
            }
        }
    }
}
