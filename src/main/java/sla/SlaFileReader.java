/*
 * Locates and reads the daily SLA log files. Paths take the form filesDir/sla/<dirName>/<process
 * suffix>/<year>/<month>, with one file per day named yyyy_MM_dd.json. SlaDayFileDeleter uses the
 * same two helpers to find files to remove. readRecords loads the current day's file, by memory
 * mapping or a buffered reader as the cached config selects, and hands the text to
 * SlaRecordParser. Read errors are logged rather than thrown, so the caller gets an empty or
 * partial list.
 */
package sla;

import android.annotation.SuppressLint;
import android.content.Context;

import app.core.helpers.CommonHelper;
import app.heartbeat.SdkContextHolder;

import kotlin.text.StringsKt;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.Charsets;

import monitor2.CacheTimeRange;

import unnamed.MixedMathStringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.spi.AbstractInterruptibleChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class SlaFileReader {
    public static final KProperty[] propertyDelegates = {Reflection.property1(new PropertyReference1Impl(
            Reflection.getOrCreateKotlinClass(SlaFileReader.class), "slaExecutor",
            "getSlaExecutor()Ljava/util/concurrent/ExecutorService;"))};
    public static final SlaFileReader INSTANCE = new SlaFileReader();
    /**
     * The four-thread executor is built on the first getValue call, not when the class loads.
     */
    public static final Lazy slaExecutor = LazyKt.lazy(SlaExecutorFactory.INSTANCE);

    @SuppressLint("SimpleDateFormat")
    public static final String getLogDirectory(long timestamp, String dirName) {
        String yearMonth = new SimpleDateFormat("yyyy_MM").format(new Date(timestamp));
        Context appContext = SdkContextHolder.appContext;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(appContext.getFilesDir().getAbsolutePath());
        stringBuilder.append("/");
        stringBuilder.append("sla");
        stringBuilder.append("/");
        stringBuilder.append(dirName);
        dirName = stringBuilder.toString();

        stringBuilder = new StringBuilder();
        stringBuilder.append(dirName);
        stringBuilder.append("/");
        stringBuilder.append(CommonHelper.getProcessSuffix(SdkContextHolder.appContext));
        dirName = stringBuilder.toString();

        String separator = "_";

        // Splitting the yyyy_MM text on "_" appends the year and then the month as two nested
        // directory levels.
        for (String part : (List<String>) StringsKt.split(yearMonth, new String[]{separator}, false, 0)) {
            dirName = MixedMathStringUtils.concatWithChar(dirName, '/', part);
        }
        return dirName;
    }

    @SuppressLint("SimpleDateFormat")
    public static String getLogFileName(SlaFileReader reader, long timestamp) {
        String format = new SimpleDateFormat("yyyy_MM_dd").format(new Date(timestamp));

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(format);
        stringBuilder.append(".json");
        return stringBuilder.toString();
    }

    /**
     * Reads only the file for the current local day; earlier days are not returned. A missing or
     * unreadable file gives an empty list. Malformed JSON gives the records parsed before the
     * error.
     */
    public final List<CacheTimeRange> readRecords(String dirName) {
        long currentTimeMillis = System.currentTimeMillis();
        String filePath = MixedMathStringUtils.concatWithChar(getLogDirectory(currentTimeMillis, dirName),
                '/', getLogFileName(this, currentTimeMillis));
        String content = null;
        // Both read paths hold the SLA log object (SlaLogTool), so reads are serialized with all other holders of
        // that lock.
        if (SdkContextHolder.cacheState.enableMmap) {
            SlaLogTool lock = SlaLogTool.INSTANCE;
            long maxCacheSize = SdkContextHolder.cacheState.memorySize;
            synchronized (lock) {
                Ref.ObjectRef<RandomAccessFile> fileRef = new Ref.ObjectRef<>();
                fileRef.element = null;
                try {
                    boolean exists;
                    try {
                        exists = new File(filePath).exists();
                    } catch (Throwable e) {
                        SlaLogTool.logError(e);
                        exists = false;
                    }
                    if (exists) {
                        RandomAccessFile file = new RandomAccessFile(filePath, "r");
                        fileRef.element = file;
                        long length = file.length();
                        // The whole file is read into one array sized to its length. The chunks
                        // below only limit how much is mapped at a time.
                        byte[] fileBuf = new byte[(int) length];
                        // Map the file in chunks of at most maxCacheSize bytes.
                        long end;
                        // Example: a 2621440-byte file with maxCacheSize 1048576 is mapped as
                        // [0,1048576), [1048576,2097152) and [2097152,2621440). Each chunk is
                        // copied to the same offset in fileBuf.
                        for (long start = 0L; start < length; start = end) {
                            if (length - start > maxCacheSize) {
                                end = start + maxCacheSize;
                            } else {
                                end = length;
                            }
                            long chunkSize = end - start;
                            MappedByteBuffer buffer = fileRef.element.getChannel()
                                    .map(FileChannel.MapMode.READ_ONLY, start, chunkSize);
                            // For a fresh mapping, remaining() equals chunkSize, so each chunk
                            // fills exactly its own slice.
                            buffer.get(fileBuf, (int) start, buffer.remaining());
                        }
                        content = new String(fileBuf, Charsets.UTF_8);
                    }
                } catch (Throwable e) {
                    SlaLogTool.logError(e);
                } finally {
                    // The channel and file are closed in finally, so the handle is released even
                    // when mapping fails. Close errors are only logged.
                    try {
                        RandomAccessFile openedFile = fileRef.element;
                        if (openedFile != null) {
                            AbstractInterruptibleChannel channel = openedFile.getChannel();
                            if (channel != null) {
                                channel.close();
                            }
                        }
                        if (openedFile != null) {
                            openedFile.close();
                        }
                    } catch (Throwable e) {
                        SlaLogTool.logError(e);
                    }
                }
            }
        } else {
            // readLine strips line terminators and the lines are appended back to back, so the
            // parser receives text without newlines. The reader uses the default charset, while
            // the mmap path decodes UTF-8 explicitly.
            synchronized (SlaLogTool.INSTANCE) {
                boolean exists;
                try {
                    exists = new File(filePath).exists();
                } catch (Throwable e) {
                    SlaLogTool.logError(e);
                    exists = false;
                }
                if (exists) {
                    Ref.ObjectRef<FileInputStream> streamRef = new Ref.ObjectRef<>();
                    streamRef.element = null;
                    Ref.ObjectRef<BufferedReader> readerRef = new Ref.ObjectRef<>();
                    readerRef.element = null;
                    StringBuilder data = new StringBuilder();
                    try {
                        streamRef.element = new FileInputStream(filePath);
                        readerRef.element = new BufferedReader(new InputStreamReader(streamRef.element));
                        while (true) {
                            String line = readerRef.element.readLine();
                            if (line == null) {
                                break;
                            }
                            data.append(line);
                        }
                        content = data.toString();
                    } catch (Throwable e) {
                        SlaLogTool.logError(e);
                    } finally {
                        try {
                            BufferedReader reader = readerRef.element;
                            if (reader != null) {
                                reader.close();
                            }
                            FileInputStream stream = streamRef.element;
                            if (stream != null) {
                                stream.close();
                            }
                        } catch (Throwable e) {
                            SlaLogTool.logError(e);
                        }
                    }
                }
            }
        }

        List records;
        if (content == null) {
            records = EmptyList.INSTANCE;
        } else {
            ArrayList list = new ArrayList<>();
            if (content.length() > 0) {
                SlaRecordParser parser = new SlaRecordParser(content, list);
                try {
                    // The parser runs on the caller's thread, not on slaExecutor. Its failures are
                    // logged, and any records added so far stay in the list.
                    parser.run();
                } catch (Throwable e) {
                    SlaLogTool.logError(e);
                }
            }
            records = list;
        }
        return records;
    }
}
