/*
 * Persists a tracker's cached time ranges and may then report a usage summary. It copies the
 * owner's tracker ranges and groups consecutive ranges by log file name. Each group is written as
 * a JSON array to a file in that group's log directory, but only when heap and storage checks
 * pass, either through memory-mapped chunks or a plain stream. Next, if the first cached range
 * maps to a different log directory than the current time, the ranges are reloaded from storage.
 * Finally, once more than the configured gap has passed since the tag's last stored report time,
 * it totals checkpoint gaps and passes a JSON summary to a reporter found by reflection.
 */
package app.heartbeat;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import app.core.helpers.CommonHelper;
import app.track.timing.TimeRangeTracker;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.Charsets;

import monitor2.CacheTimeRange;
import monitor2.CacheTimeRange.CheckPoint;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sla.SlaFileReader;
import sla.SlaLogTool;
import sla.SlaReportBuilder;

import unnamed.MixedMathStringUtils;
import unnamed.AppHelpers;

/**
 * Keeps no state of its own beyond the owner. Each step of run reads owner.cacheManager again, so
 * all shared state lives in that tracker, in SdkContextHolder and in the SlaFileReader, SlaLogTool
 * and SlaReportBuilder singletons.
 */
public final class CacheWriteTask implements Runnable {
    /**
     * Supplies the cacheManager tracker whose tag and ranges list drive the writing, reloading and
     * reporting.
     */
    public final CheckPointUpdater owner;

    public CacheWriteTask(CheckPointUpdater owner) {
        this.owner = owner;
    }

    /**
     * Does its work in three phases in a fixed order: write the snapshot, reload the ranges on a
     * directory change, then report. The report therefore sees any ranges reloaded from storage
     * rather than the ones just written.
     */
    @Override
    public final void run() {
        try {
            TimeRangeTracker heartbeatItemTracker = this.owner.cacheManager;
            String tag = heartbeatItemTracker.getTag();
            ArrayList<CacheTimeRange> cacheTimeRangeList = new ArrayList<>();
            List<CacheTimeRange> myCacheTimeRangeList = heartbeatItemTracker.ranges;
            // Copies the ranges in their original order by walking backward and inserting each
            // item at index 0. For [a, b, c] the copy grows as [c], then [b, c], then [a, b, c].
            // The later grouping and subList views then work on this copy rather than the
            // tracker's own list.
            int i = myCacheTimeRangeList.size();
            while (--i >= 0) {
                cacheTimeRangeList.add(0, myCacheTimeRangeList.get(i));
            }
            SlaFileReader fileReader = SlaFileReader.INSTANCE;
            if (!cacheTimeRangeList.isEmpty()) {
                // Split the ranges into consecutive groups that share the same log file name
                ArrayList<List<CacheTimeRange>> groups = new ArrayList<>();
                // The file name comes from the start timestamp only, so a range is grouped by
                // where it began, even if it ends under a later name.
                String currentFileName = SlaFileReader.getLogFileName(fileReader, CollectionsKt.first(cacheTimeRangeList).startTimeStamp);
                int groupStart = 0;
                int index = 0;
                // A group closes only when the file name changes, so no group is ever empty. The
                // first item always matches currentFileName. For names A, A, B the groups are [0,2)
                // and [2,3).
                for (CacheTimeRange item : cacheTimeRangeList) {
                    String fileName = SlaFileReader.getLogFileName(fileReader, item.startTimeStamp);
                    if (!TextUtils.equals(currentFileName, fileName)) {
                        groups.add(cacheTimeRangeList.subList(groupStart, index));
                        groupStart = index;
                        currentFileName = fileName;
                    }
                    index++;
                }
                int size4 = cacheTimeRangeList.size();
                // The loop never closes the last group, so it is added here. The list is not
                // empty, so groupStart is always below its size and this branch always runs.
                if (groupStart >= 0 && size4 > groupStart) {
                    groups.add(cacheTimeRangeList.subList(groupStart, cacheTimeRangeList.size()));
                }
                for (List<CacheTimeRange> itemList : groups) {
                    if (!itemList.isEmpty()) {
                        long startTime = CollectionsKt.first(itemList).startTimeStamp;
                        String logDirectory = SlaFileReader.getLogDirectory(startTime, tag);
                        // If the directory is missing and mkdirs fails, exists stays false and
                        // this group is skipped without writing anything.
                        boolean exists = AppHelpers.fileExists(logDirectory);
                        if (!exists) {
                            exists = new File(logDirectory).mkdirs();
                        }
                        if (exists) {
                            // The group is written only if three checks all pass. Free heap times
                            // 0.75 must be at least 2097152 bytes, so about 2796203 free bytes are
                            // needed. External and data storage must each have more than 10485760
                            // bytes available.
                            float freeMemory = (float) Runtime.getRuntime().freeMemory();
                            float f = 0.75f;
                            boolean enoughMemory = (freeMemory * f) >= ((float) 2097152);
                            long externalAvailable;
                            // When external storage is not mounted, its free space counts as 0,
                            // which fails the check, so nothing is written in that case.
                            if (Environment.getExternalStorageState().equals("mounted")) {
                                StatFs externalStat = new StatFs(Environment.getExternalStorageDirectory().getPath());
                                externalAvailable = externalStat.getBlockSizeLong() * externalStat.getAvailableBlocksLong();
                            } else {
                                externalAvailable = 0L;
                            }
                            boolean enoughExternal = externalAvailable > 10485760;
                            StatFs dataStat = new StatFs(Environment.getDataDirectory().getPath());
                            boolean enoughData = (dataStat.getBlockSizeLong() * dataStat.getAvailableBlocksLong()) > 10485760;
                            if (enoughMemory && enoughExternal && enoughData) {
                                String directory = SlaFileReader.getLogDirectory(startTime, tag);
                                String fileName = SlaFileReader.getLogFileName(fileReader, startTime);
                                // Each range becomes an object with endTimeStamp, startTimeStamp
                                // and checkPointList, and each checkpoint an object with msg, type
                                // and timeStamp. The whole group forms one JSON array that
                                // replaces the file's content.
                                JSONArray arr = new JSONArray();
                                Iterator itemListIterator = itemList.iterator();
                                while (itemListIterator.hasNext()) {
                                    CacheTimeRange itemAfter = (CacheTimeRange) itemListIterator.next();
                                    JSONObject jsonItem = new JSONObject();
                                    CacheTimeRange cacheTimeRange = itemAfter;
                                    jsonItem.put("endTimeStamp", cacheTimeRange.endTimeStamp);
                                    jsonItem.put("startTimeStamp", cacheTimeRange.startTimeStamp);
                                    JSONArray checkPointArr = new JSONArray();
                                    List mTimeRangeCheckPointList = cacheTimeRange.checkPoints;
                                    List arrayList3 = new ArrayList();
                                    // Takes an ordered copy of the checkpoint list the same way as
                                    // the outer copy, so the JSON keeps the checkpoints in their
                                    // original order.
                                    int j = mTimeRangeCheckPointList.size();
                                    while (--j >= 0) {
                                        arrayList3.add(0, mTimeRangeCheckPointList.get(j));
                                    }
                                    Iterator checkPointListIterator = arrayList3.iterator();
                                    while (checkPointListIterator.hasNext()) {
                                        CheckPoint checkPointItem = (CheckPoint) checkPointListIterator.next();
                                        JSONObject jsonCheckPoint = new JSONObject();
                                        jsonCheckPoint.put("msg", checkPointItem.msg);
                                        jsonCheckPoint.put("type", checkPointItem.type);
                                        jsonCheckPoint.put("timeStamp", checkPointItem.timeStamp);
                                        checkPointArr.put(jsonCheckPoint);
                                    }
                                    jsonItem.put("checkPointList", checkPointArr);
                                    arr.put(jsonItem);
                                }
                                String jsonStr = arr.toString();
                                String filePath = MixedMathStringUtils.concatWithChar(directory, '/', fileName);
                                // The cache state flag picks the write path. memorySize caps the
                                // size of each mapped region in the mmap path.
                                if (SdkContextHolder.cacheState.enableMmap) {
                                    long hugeCacheFileSize = SdkContextHolder.cacheState.memorySize;
                                    // Holding SlaLogTool.INSTANCE serializes this write with the other
                                    // code that takes the same lock.
                                    synchronized (SlaLogTool.INSTANCE) {
                                        // Writes UTF-8 bytes in this path. The stream path below
                                        // uses the default charset of OutputStreamWriter instead.
                                        byte[] bytes = jsonStr.getBytes(Charsets.UTF_8);
                                        RandomAccessFile accessFile = null;
                                        try {
                                            long all = (long) bytes.length;
                                            // Mode "rw" creates the file if it is missing. Mapping
                                            // READ_WRITE regions past the current end makes the
                                            // file large enough for each chunk.
                                            accessFile = new RandomAccessFile(filePath, "rw");
                                            long startPos = 0;
                                            // Write through memory-mapped chunks of at most hugeCacheFileSize bytes
                                            while (true) {
                                                if (startPos >= all) {
                                                    break;
                                                }
                                                // Each chunk covers at most memorySize bytes. With
                                                // 25 bytes and a size of 10, the chunks are [0,10),
                                                // [10,20) and [20,25). The int casts hold because
                                                // the offsets never exceed the array length.
                                                long endPos = all - startPos > hugeCacheFileSize ? startPos + hugeCacheFileSize : all;
                                                MappedByteBuffer mappedByteBuffer = accessFile.getChannel().map(FileChannel.MapMode.READ_WRITE, startPos, endPos - startPos);
                                                mappedByteBuffer.put(bytes, (int) startPos, (int) (endPos - startPos));
                                                startPos = endPos;
                                            }
                                        } catch (Throwable t) {
                                            // Any failure while mapping or writing is logged, not
                                            // rethrown, so the remaining groups and the later
                                            // phases still run.
                                            SlaLogTool.INSTANCE.logError(t);
                                        } finally {
                                            try {
                                                if (accessFile != null) {
                                                    // Closes the channel first and then the file. A
                                                    // failure in either close is logged, and the outer
                                                    // lock is released either way.
                                                    FileChannel chl = accessFile.getChannel();
                                                    if (chl != null) {
                                                        chl.close();
                                                    }
                                                }
                                                if (accessFile != null) {
                                                    accessFile.close();
                                                }
                                            } catch (Throwable tx) {
                                                SlaLogTool.INSTANCE.logError(tx);
                                            }
                                        }
                                    }
                                } else {
                                    synchronized (SlaLogTool.INSTANCE) {
                                        FileOutputStream fileOutputStream = null;
                                        BufferedWriter fileWriter = null;
                                        try {
                                            // FileOutputStream opened this way truncates any
                                            // existing file, so the file ends up holding only this
                                            // group's JSON.
                                            fileOutputStream = new FileOutputStream(filePath);
                                            fileWriter = new BufferedWriter(new OutputStreamWriter(fileOutputStream));
                                            fileWriter.write(jsonStr);
                                        } catch (Throwable th) {
                                            SlaLogTool.INSTANCE.logError(th);
                                        } finally {
                                            try {
                                                if (fileWriter != null) {
                                                    // Closing the BufferedWriter flushes the buffered
                                                    // JSON into the stream. The separate stream close
                                                    // covers the case where the writer was never
                                                    // created.
                                                    fileWriter.close();
                                                }
                                                if (fileOutputStream != null) {
                                                    fileOutputStream.close();
                                                }
                                            } catch (Throwable tx) {
                                                SlaLogTool.INSTANCE.logError(tx);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            SlaLogTool.INSTANCE.logSlaMessage(heartbeatItemTracker.getTag(), "writeCacheTimeRangeList");
            TimeRangeTracker heartbeatItemTracker2 = this.owner.cacheManager;
            SlaLogTool.INSTANCE.logSlaMessage(heartbeatItemTracker2.getTag(), "updateCacheTimeRangeList");
            List<CacheTimeRange> myCacheTimeRangeList2 = heartbeatItemTracker2.ranges;
            if (!myCacheTimeRangeList2.isEmpty()) {
                SlaFileReader fileReader2 = SlaFileReader.INSTANCE;
                String tag2 = heartbeatItemTracker2.getTag();
                // Compares the directory for the first cached range's start time with the
                // directory for now, both under the same tag.
                boolean sameDay = TextUtils.equals(SlaFileReader.getLogDirectory(CollectionsKt.first(myCacheTimeRangeList2).startTimeStamp, tag2), SlaFileReader.getLogDirectory(System.currentTimeMillis(), tag2));
                // When the day changed, reload the cached ranges from storage
                if (!sameDay) {
                    // Replaces the tracker's own list in place, so anything else holding that list
                    // sees the reloaded records from readRecords.
                    myCacheTimeRangeList2.clear();
                    myCacheTimeRangeList2.addAll((Collection) fileReader2.readRecords(heartbeatItemTracker2.getTag()));
                    SlaLogTool.INSTANCE.logSlaMessage(heartbeatItemTracker2.getTag(), "跨天行为，这个时更新了缓存的事件窗口");
                }
            }
            SlaReportBuilder slaReportBuilder = SlaReportBuilder.INSTANCE;
            String tag3 = this.owner.cacheManager.getTag();
            List<CacheTimeRange> ranges3 = this.owner.cacheManager.ranges;
            List<CacheTimeRange> cacheList = new ArrayList<>();
            int i6 = ranges3.size();
            while (--i6 >= 0) {
                cacheList.add(0, ranges3.get(i6));
            }
            // With no ranges, neither the throttle check nor the report happens, and the stored
            // time stays as it was.
            if (!cacheList.isEmpty()) {
                long timeStamp = System.currentTimeMillis();
                long lastUpdateTime;
                synchronized (slaReportBuilder) {
                    // Mode 0 is private mode. The preferences store one last-report time per tag.
                    // A missing key reads as 0, so a tag's first run always passes the gap check.
                    SharedPreferences sharedPreferences = SdkContextHolder.appContext.getSharedPreferences(CommonHelper.getPreferencesName(SdkContextHolder.appContext), 0);
                    lastUpdateTime = sharedPreferences.getLong(tag3, 0L);
                }
                long reportGapDuration = ((Number) SlaReportBuilder.reportGapDuration.getValue()).longValue();
                // The new time is stored before the durations are computed and the report is sent.
                // A report that fails below still waits a full reportGapDuration before the next
                // try.
                if (timeStamp - lastUpdateTime > reportGapDuration) {
                    synchronized (slaReportBuilder) {
                        SharedPreferences sharedPreferences = SdkContextHolder.appContext.getSharedPreferences(CommonHelper.getPreferencesName(SdkContextHolder.appContext), 0);
                        sharedPreferences.edit().putLong(tag3, timeStamp).apply();
                    }
                    long totalTime = 0L;
                    long fgTime = 0L;
                    long bgTime = 0L;
                    for (CacheTimeRange range : cacheList) {
                        // Ranges with fewer than two checkpoints have no gap to measure and are
                        // skipped.
                        if (range.checkPoints.size() <= 1) continue;
                        List checkPointList = range.checkPoints;
                        Iterator checkPointListIterator = checkPointList.iterator();
                        CheckPoint sta = (CheckPoint) CollectionsKt.first(checkPointList);
                        int index = 0;
                        while (checkPointListIterator.hasNext()) {
                            CheckPoint item = (CheckPoint) checkPointListIterator.next();
                            // Each gap runs from the previous checkpoint to this one and is
                            // credited by the previous checkpoint's type. With checkpoints at 1000
                            // (type 1), 4000 (type 2) and 9000, and a valid gap of 10000, fgTime
                            // gets 3000, bgTime gets 5000 and totalTime gets 8000.
                            if (index != 0) {
                                long gapTime = item.timeStamp - sta.timeStamp;
                                // Gaps outside [1, maxCheckPointGap) are not counted
                                if (1 > gapTime || SdkContextHolder.cacheState.timeRangeValidGap <= gapTime) {
                                    gapTime = 0;
                                }
                                // Types other than 1 and 2 still add to totalTime, so the total
                                // can exceed the foreground plus background sum.
                                if (sta.type == 1) {
                                    fgTime += gapTime;
                                } else if (sta.type == 2) {
                                    bgTime += gapTime;
                                }
                                totalTime += gapTime;
                            }
                            index += 1;
                            sta = item;
                        }
                    }
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("sla_type", tag3);
                    String processName = null;
                    try {
                        // Any throwable from Application.getProcessName is logged, and the
                        // fallback process name is used instead.
                        processName = Application.getProcessName();
                    } catch (Throwable e) {
                        SlaLogTool.INSTANCE.logError(e);
                    }
                    jsonObject.put("sla_process", processName == null ? "com.example.app:unknown" : processName);
                    // sla_date uses the log file name for the report time, not for the ranges' own
                    // times.
                    jsonObject.put("sla_date", SlaFileReader.getLogFileName(SlaFileReader.INSTANCE, timeStamp));
                    jsonObject.put("sla_alive_total_duration", totalTime);
                    jsonObject.put("sla_alive_foreground_duration", fgTime);
                    jsonObject.put("sla_alive_background_duration", bgTime);
                    try {
                        Object obj = null;
                        Class cls = null;
                        // The reporter instance is created only while cachedContext is null, and
                        // the method is looked up only while reportMethod is null. Both are cached
                        // on SlaReportBuilder for later runs.
                        if (SlaReportBuilder.cachedContext == null) {
                            cls = Class.forName("com.lorvodex.sla.ReflectSlaReporter");
                            obj = cls.newInstance();
                        }
                        if (SlaReportBuilder.cachedContext == null) {
                            SlaReportBuilder.cachedContext = obj;
                        }
                        if (SlaReportBuilder.reportMethod == null) {
                            cls = Class.forName("com.lorvodex.sla.ReflectSlaReporter");
                            SlaReportBuilder.reportMethod = cls.getMethod("reportSla", JSONObject.class);
                        }
                        Method method = SlaReportBuilder.reportMethod;
                        // If the lookup failed, the exception has already jumped to the catch
                        // below. A null method therefore only means none was ever cached, and the
                        // call is skipped.
                        if (method != null) {
                            method.invoke(SlaReportBuilder.cachedContext, jsonObject);
                        }
                        SlaLogTool.INSTANCE.logSlaMessage(tag3, "startReportSla");
                    } catch (Throwable e) {
                        SlaLogTool.INSTANCE.logError(e);
                    }
                }
            }
            SlaLogTool.INSTANCE.logSlaMessage(this.owner.cacheManager.getTag(), "writeOrReport");
        } catch (JSONException e) {
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
