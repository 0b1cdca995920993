// Stand-in for the in-house Scalpel library's fd bridge (com.lorvodex.scalpel.memory.fd.FDDumpBridge),
// whose native part (libscalpel) is not served and does not load on the JVM: the cached fd limit,
// the target of an fd's /proc link, and closing an fd by its number, done with the platform's own calls.
package com.lorvodex.scalpel.memory.fd;

import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class FDDumpBridge {
    /** The process's "Max open files" limit once read from /proc; negative until then. */
    public static int maxFdCount = -1;

    /** What the fd link at this path (/proc/self/fd/N) points to, or "" when it can't be read. */
    public static String getFdPathNameNative(String path) {
        try {
            return Files.readSymbolicLink(Paths.get(path)).toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static void fdCloseNative(int fd) {
        try {
            ParcelFileDescriptor.adoptFd(fd).close();
        } catch (IOException ignored) {
        }
    }
}
