/*
 * Cleans one disk cache directory under the limits in its DiskCacheEntry, at most once per
 * CleanerConfig.minCleanIntervalMs. cleanCache runs up to three passes in order: it deletes files
 * until the count fits maxCacheNum, deletes files older than maxCacheDay, and then calls
 * trimToSize to cap total bytes. Each pass walks the order returned by listSortedFiles and stops
 * at the first file it must keep. The run time is saved under a per-directory preferences key only
 * after every pass completes, and canDelete exempts paths that match the entry's nondeletable
 * wildcard.
 */
package unnamed;

import android.app.Application;
import android.text.format.DateUtils;

import app.util.file.FileConstants;
import app.util.file.FileUtils;

import cleaner.CleanerConfig;
import cleaner.DiskCacheCleaner;

import com.lorvodex.utils.XYUtilsCenter;
import com.elvatix.disk_manager.XhsDiskManager;
import com.elvatix.diskcache.DiskCacheEntry;
import com.elvatix.diskcache.report.DiskCacheApmReportConfig;

import diskreport.ApmReportMode;
import diskreport.DiskCacheApmReporter;

import java.io.File;
import java.util.Iterator;

import lang.LongRef;
import lang.StringUtils;

public final class RecursiveCacheCleaner extends DiskCacheCleaner {

    /**
     * Preferences key holding the last run time, made by combining the cache dir path with a fixed
     * string, so each directory keeps its own schedule.
     */
    public final String lastCleanTimeKey;
    /* Guards against trimming the same directory concurrently. */
    public volatile boolean isTrimming;

    public RecursiveCacheCleaner(DiskCacheEntry diskCacheEntry) {
        super(diskCacheEntry);
        this.lastCleanTimeKey = StringUtils.concat(diskCacheEntry.getCacheDirPath(), "key_last_clean_time_recursive_for_");
    }

    @Override
    public boolean canDelete(File file) {
        DiskCacheEntry diskCacheEntry = this.entry;
        // Every file may be deleted when the wildcard is null or empty; otherwise files whose
        // absolute path matches it are kept.
        return diskCacheEntry.getNondeletableFileWildcard() == null || diskCacheEntry.getNondeletableFileWildcard().length() == 0 || !FileUtils.matchWildcard(file.getAbsolutePath(), diskCacheEntry.getNondeletableFileWildcard());
    }

    @Override
    public void cleanCache() {
        DiskCacheEntry diskCacheEntry = this.entry;
        // An invalid entry ends the run before anything is read or deleted, and the stored time
        // stays unchanged.
        if (!diskCacheEntry.isValid()) {
            int i = FileConstants.defaultValue;
            Application definitely = XYUtilsCenter.application;
            return;
        }
        System.currentTimeMillis();
        Application definitely2 = XYUtilsCenter.application;
        // The day offset is multiplied by zero, so this is the plain current time, and the same
        // value is saved at the end of the run.
        long currentTimeMillis = System.currentTimeMillis() + (0 * DateUtils.DAY_IN_MILLIS);
        // A missing key reads as 0, which makes the elapsed time the full epoch time, so no
        // smaller interval can block a first run.
        if (currentTimeMillis - XhsDiskManager.INSTANCE.getXhsDiskSp().getLong(this.lastCleanTimeKey, 0L) < CleanerConfig.minCleanIntervalMs) {
            return;
        }
        if (diskCacheEntry.getMaxCacheNum() > 0) {
            File[] listFiles = new File(diskCacheEntry.getCacheDirPath()).listFiles();
            // A null result from listFiles counts as zero files, so the count pass is skipped.
            int length = listFiles != null ? listFiles.length : 0;
            // With maxCacheNum 100 and 103 files, the loop deletes until the count reaches 100.
            // Only successful deletes lower the count, so a failed delete moves on to the next
            // file.
            if (length > diskCacheEntry.getMaxCacheNum()) {
                long currentTimeMillis2 = System.currentTimeMillis() + (0 * DateUtils.DAY_IN_MILLIS);
                Iterator it = FileUtils.listSortedFiles(diskCacheEntry.getCacheDirPath()).iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    File file = (File) it.next();
                    if (length <= diskCacheEntry.getMaxCacheNum()) {
                        Application definitely4 = XYUtilsCenter.application;
                        break;
                    }
                    // A file modified within minCacheDay days ends the whole count pass, even if
                    // the directory is still over the limit.
                    if (diskCacheEntry.getMinCacheDay() > 0 && currentTimeMillis2 - file.lastModified() < diskCacheEntry.getMinCacheDay() * DateUtils.DAY_IN_MILLIS) {
                        Application definitely5 = XYUtilsCenter.application;
                        break;
                    }
                    FileUtils.getDirSize(file);
                    if (deleteFile(file)) {
                        length--;
                    }
                }
            }
            Application definitely6 = XYUtilsCenter.application;
        }
        // Runs only when maxCacheDay exceeds minCacheDay, so this pass never removes a file that
        // the minimum age protects.
        if (diskCacheEntry.getMaxCacheDay() > 0 && diskCacheEntry.getMaxCacheDay() > diskCacheEntry.getMinCacheDay()) {
            long currentTimeMillis3 = System.currentTimeMillis() + (0 * DateUtils.DAY_IN_MILLIS);
            Iterator it2 = FileUtils.listSortedFiles(diskCacheEntry.getCacheDirPath()).iterator();
            while (true) {
                if (!it2.hasNext()) {
                    Application definitely7 = XYUtilsCenter.application;
                    break;
                }
                File file2 = (File) it2.next();
                // Stops at the first file newer than maxCacheDay days. For example, with
                // maxCacheDay 7, a file modified 3 days ago ends the pass.
                if (currentTimeMillis3 - file2.lastModified() < diskCacheEntry.getMaxCacheDay() * DateUtils.DAY_IN_MILLIS) {
                    Application definitely8 = XYUtilsCenter.application;
                    break;
                }
                FileUtils.getDirSize(file2);
                // A failed delete is ignored here, and the walk continues.
                deleteFile(file2);
            }
        }
        if (diskCacheEntry.getMaxCacheSizeInM() > 0) {
            trimToSize(diskCacheEntry.getMaxCacheSizeInM());
        }
        System.currentTimeMillis();
        DiskCacheApmReporter.config.getMinCleanedSizeInMBForApmReport();
        // The saved time is the timestamp taken at the start of the run, not the time it finished.
        XhsDiskManager.INSTANCE.getXhsDiskSp().edit().putLong(this.lastCleanTimeKey, currentTimeMillis).commit();
    }

    /**
     * Returns the bytes deleted. It returns 0 when the folder path is invalid, a trim is already
     * running, the limit is not positive, or the directory is under the limit.
     */
    @Override
    public long trimToSize(int i) {
        if (!this.entry.isCacheFolderPathValid()) {
            int i2 = FileConstants.defaultValue;
            Application definitely = XYUtilsCenter.application;
            return 0L;
        }
        if (this.isTrimming || i <= 0) {
            return 0L;
        }
        long j2 = 0;
        try {
            LongRef longRef = new LongRef();
            longRef.value = FileUtils.getDirSize(new File(this.entry.getCacheDirPath()));
            Application definitely2 = XYUtilsCenter.application;
            // Converts megabytes to bytes as a long, so 50 becomes 52,428,800 without overflow.
            long j = i * 1048576L;
            if (longRef.value < j) {
                return 0L;
            }
            // Set only after the early returns, so those returns leave the flag as it was.
            this.isTrimming = true;
            LongRef longRef2 = new LongRef();
            longRef2.value = System.currentTimeMillis() + (0 * DateUtils.DAY_IN_MILLIS);
            // Trimming stops once the size drops to this fraction of the limit. With a 100 MB
            // limit and a trimRatio of 0.2, it stops at 80 MB.
            float f = j * (1 - CleanerConfig.trimRatio);
            Iterator it = FileUtils.listSortedFiles(this.entry.getCacheDirPath()).iterator();
            while (true) {
                if (!it.hasNext()) {
                    Application definitely3 = XYUtilsCenter.application;
                    break;
                }
                File file = (File) it.next();
                if (this.entry.getMinCacheDay() > 0 && longRef2.value - file.lastModified() < this.entry.getMinCacheDay() * DateUtils.DAY_IN_MILLIS) {
                    Application definitely4 = XYUtilsCenter.application;
                    break;
                }
                // The size is measured before deleting, because it cannot be read once the file is
                // gone.
                long dirSize = FileUtils.getDirSize(file);
                if (deleteFile(file)) {
                    Application definitely5 = XYUtilsCenter.application;
                    j2 += dirSize;
                    longRef.value -= dirSize;
                    // Checked only after a successful delete, because a failed delete leaves the
                    // running total unchanged.
                    if (((float) longRef.value) <= f) {
                        break;
                    }
                }
            }
            this.isTrimming = false;
            return j2;
        } catch (Throwable th) {
            try {
                th.printStackTrace();
                DiskCacheApmReportConfig reportConfig = DiskCacheApmReporter.config;
                this.entry.getCacheDirPath();
                ApmReportMode simpleMode = ApmReportMode.simple_mode;
                Application definitely7 = XYUtilsCenter.application;
                return j2;
            } finally {
                this.isTrimming = false;
            }
        }
    }
}
