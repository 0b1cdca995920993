/*
 * Starts a native sampling memory-error detector and collects its reports. initGwpAsanHook
 * configures ByteHook in automatic mode and loads the native libraries only when ByteHook's init
 * returns 0; otherwise it logs an error. uploadLocalFiles walks a report directory and hands each
 * entry's path to asanCallback, which reads that file into one string.
 */
package com.lorvodex.asan;

import common.AnnounceViewState;
import common.BaseTask;

import android.util.Log;

import androidx.annotation.Keep;

import com.bytedance.android.bytehook.ByteHook;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.ScheduledExecutorService;

@Keep
public class SentryGwpAsan {
    private static final String TAG = "gwp_asan";
    private static BaseTask callback = null;

    public static void initGwpAsan(AnnounceViewState excludeception, ScheduledExecutorService executorService, BaseTask callback) {
        throw null;
    }

    private static void initGwpAsanHook(AnnounceViewState excludeception, BaseTask callback) {
        System.currentTimeMillis();
        boolean initSuccess = ByteHook.a;
        int mode = ByteHook.b_2.AUTOMATIC.getValue();
        ByteHook.a_2 aByteHookConfig = new ByteHook.a_2();
        aByteHookConfig.a = mode;
        aByteHookConfig.b = false;
        // A return of 0 counts as success here; any other value skips library loading and reaches
        // the error log.
        if (ByteHook.a(aByteHookConfig) == 0) {
            // The shared C++ runtime is loaded before the detector library, which may depend on
            // it.
            System.loadLibrary("c++_shared");
            System.loadLibrary("sentry-gwp-asan");
            throw null;
        }
        Log.e(TAG, "initGwpAsan init error, hook error return: $r");
    }

    /**
     * Native entry point that receives the whole detector configuration, including the output
     * directory and the skip and key library lists.
     */
    private static native void nativeInitGwpAsan(boolean enable, String output_dir, int max_allocated_pages, int sample_rate, boolean crash_process, boolean recoverable, boolean guard_single_slot, String birthstack_report, int birthstack_limit, int report_log_rate, String build_id, String app_version, int app_id, String process_name, int unique_dump, String[] skiplib, String[] keylib);

    /**
     * 上传指定目录下的LOG
     */
    private static void uploadLocalFiles(boolean enable, String path) {
        // When disabled, nothing is listed or read.
        if (!enable)
            return;
        try {
            File dir = new File(path);
            if (!dir.exists()) {
                return;
            }
            if (!dir.isDirectory()) {
                return;
            }
            // list() gives null if the directory can't be read, and an empty array if it has no
            // entries; both end the scan.
            String[] files = dir.list();
            if (files == null || files.length <= 0) {
                return;
            }
            for (int i = 0; i < files.length; i++) {
                // Entries are bare names, so each is joined with the directory to form a full
                // path.
                String logFilePath = new File(dir, files[i]).getPath();
                asanCallback(logFilePath);
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private static void asanCallback(String filePath) {
        // Null and empty paths are ignored before any file is opened.
        if (filePath == null || "".equals(filePath))
            return;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath)));
            StringBuilder builder = new StringBuilder();
            String line;
            // readLine drops line terminators, so the lines are joined with no separators between
            // them.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            throw null;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The reader is closed in finally, so the file is released even when reading fails.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
