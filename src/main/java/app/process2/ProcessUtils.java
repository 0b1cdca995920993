/*
 * Looks up a process name from a pid by reading the first line of its /proc cmdline file.
 */
package app.process2;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import app.monitor.MiscUtils;

public final class ProcessUtils {
    public static String getProcessName(int pid) {
        BufferedReader reader = null;
        String processName = null;
        try {
            // If the file cannot be opened or read, the error is logged and null is returned. A
            // blank line is returned unchanged.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                // trim removes every char up to U+0020, which includes trailing NUL separators
                // from cmdline.
                processName = processName.trim();
            }
        } catch (Exception e) {
            MiscUtils.logError("getProcessName read is fail. exception=" + e);
        } finally {
             // Closing in finally releases the file even when reading failed; a close error is
             // only logged.
             if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    MiscUtils.logError("getProcessName close is fail. exception=" + e);
                }
            }
        }
        return processName;
    }
}
