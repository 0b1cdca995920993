/*
 * Rates pressure on open file descriptors and, when the config enables it, closes queued
 * sync-fence descriptors. The process's descriptor limit is read from /proc and cached in
 * FDDumpBridge.maxFdCount, and a limit above 4096 makes the probe report normal. Otherwise each
 * call first queues the sync-fence descriptors under /proc/self/fd, then rates MemoryState.fdRate.
 * A non-normal level trims the queue before it notifies the plugin and the listeners. Both queue
 * steps lock the FenceFdRecycler instance.
 */
package app.memory.strategy;

import android.text.TextUtils;
import android.util.Log;

import okhttp3.internal.Util;
import com.lorvodex.scalpel.memory.fd.FDDumpBridge;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;

import app.monitor.WaterLevel;
import app.monitor.WaterLevelListener;
import app.monitor.WaterLevelProbe;
import app.monitor.WaterLevelRegistry;

import app.log.AppLogger;

import memory.fence.FenceEntry;
import memory.fence.FenceFdRecycler;
import memory.monitor.MemoryState;
import memory.monitor.MemoryWatcher;

import threshold.Threshold;

public final class FdStrategy extends WaterLevelProbe {
    public FdStrategy(MemoryWatcher memoryWatcher) {
        super(memoryWatcher);
    }

    @Override
    public final WaterLevel getWaterLevel() {
        if (!(this.plugin instanceof MemoryWatcher)) {
            return WaterLevel.WATER_LEVEL_NORMAL;
        }
        int fdLimit = FDDumpBridge.maxFdCount;
        // A negative cached limit means the limits file has not been read yet. A zero stored after
        // a failed read is not negative, so the read is not retried.
        if (fdLimit < 0) {
            // Take the first value of the "Max open files" line in /proc/<pid>/limits.
            RandomAccessFile reader = null;
            try {
                String path = "/proc/" + android.os.Process.myPid() + "/limits";
                reader = new RandomAccessFile(path, "r");

                // For a line such as "Max open files 32768 32768 files", removing the label and
                // the unit and then splitting on single spaces leaves the soft limit as the first
                // non-empty token, here 32768. The labeled break leaves both loops at once.
                readLimits:
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        fdLimit = 0;
                        break;
                    }

                    if (line.contains("Max open files")) {
                        for (String token : line.replace("Max open files", "")
                                .replace("files", "").trim().split(" ")) {
                            if (!TextUtils.isEmpty(token)) {
                                fdLimit = Integer.parseInt(token);
                                break readLimits;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A missing file, or a token that is not numeric, yields zero, the same result as
                // reaching end of file with no matching line.
                Log.w("FDDumpBridge", e);
                fdLimit = 0;
            } finally {
                Util.closeQuietly(reader);
            }
            FDDumpBridge.maxFdCount = fdLimit;
        }

        // Zero counts as within the limit, so the probe still runs; the 32768 from the example
        // above would return normal here.
        boolean withinLimit = fdLimit <= 4096;
        if (!withinLimit) {
            return WaterLevel.WATER_LEVEL_NORMAL;
        } else {
            if (((MemoryWatcher) this.plugin).config.recycleFenceFds) {
                FenceFdRecycler fenceRecycler = FenceFdRecycler.Holder.INSTANCE;
                synchronized (fenceRecycler) {
                    File[] fdFiles = (new File("/proc/self/fd")).listFiles();
                    if (fdFiles != null && fdFiles.length > 0) {
                        for (File file : fdFiles) {
                            String fdPathName = FDDumpBridge.getFdPathNameNative(file.getAbsolutePath());
                            // Only descriptors whose native path name is exactly
                            // anon_inode:sync_fence are queued, and the file name under
                            // /proc/self/fd is the descriptor number.
                            if (fdPathName.equals("anon_inode:sync_fence")) {
                                int fd = Integer.parseInt(file.getName());
                                long createTimeNanos = System.nanoTime();
                                FenceEntry entry = new FenceEntry(fd, createTimeNanos, fdPathName);
                                // An entry that the queue already reports as contained is not
                                // added again; each new entry is stamped with the current
                                // monotonic time.
                                if (!fenceRecycler.queue.contains(entry)) {
                                    AppLogger.debug("Scalpel", "FenceFdRecycler add queue " + entry);
                                    fenceRecycler.queue.add(entry);
                                }
                            }
                        }
                    }
                }
            }

            Threshold fdProbe = ((MemoryWatcher) this.plugin).config.getFdProbe();
            WaterLevel fdLevel = fdProbe.evaluate(MemoryState.fdRate());
            AppLogger.debug("Scalpel", "fd rate=" + MemoryState.fdRate() + ", level=" + fdLevel);
            if (fdLevel != WaterLevel.WATER_LEVEL_NORMAL) {
                if (((MemoryWatcher) this.plugin).config.recycleFenceFds) {
                    FenceFdRecycler fenceRecycler = FenceFdRecycler.Holder.INSTANCE;
                    synchronized (fenceRecycler) {
                        // Closes entries from the head of the queue while the descriptor count
                        // taken before the loop is at or above the configured limit and the queue
                        // holds at least 100 entries, with at most 101 closes per call. For
                        // example, with 150 entries queued it closes 51 and stops at 99.
                        int limit = (int) ((MemoryWatcher) this.plugin).config.getFdLimit();
                        int curFd = MemoryState.countFds();
                        int count = 0;

                        while (!fenceRecycler.queue.isEmpty() && curFd >= limit && fenceRecycler.queue.size() >= 100 && count <= 100) {
                            FenceEntry entry = (FenceEntry) fenceRecycler.queue.remove();
                            FDDumpBridge.fdCloseNative(entry.fd);
                            AppLogger.debug("Scalpel", "FenceFdRecycler trim close fd:" + entry);
                            ++count;
                        }
                    }
                }

                AppLogger.debug("Scalpel", "FDStrategy after trim " + MemoryState.countFds());
                this.plugin.onWaterLevelTriggered();
                // The listeners are copied under the registry lock so their callbacks run without
                // holding it.
                ArrayList<WaterLevelListener> listeners = new ArrayList<>();
                synchronized (WaterLevelRegistry.lock) {
                    listeners.addAll(WaterLevelRegistry.listeners);
                }
                for (WaterLevelListener listener : listeners) {
                    listener.onTrigger();
                }
            }

            return fdLevel;
        }
    }
}
