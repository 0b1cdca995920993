// Stand-in for the un7z library's extractor (a native 7z library that no registry serves): it
// unpacks a 7z archive with the served Apache Commons Compress (SevenZFile; LZMA through XZ for
// Java) and reports to the listener as the library does: start, the number of entries, each file
// written, then success, or an error with its message.
package com.lorvodex.un7zlib;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class Z7Extractor {
    private Z7Extractor() {
    }

    /** Unpacks the archive at filePath into outPath; returns 0 on success, 1 on failure. */
    public static int extractFile(String filePath, String outPath, IExtractCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        File outDir = new File(outPath);
        try (SevenZFile archive = new SevenZFile(new File(filePath))) {
            int count = 0;
            for (SevenZArchiveEntry ignored : archive.getEntries()) {
                count++;
            }
            if (callback != null) {
                callback.onGetFileNum(count);
            }
            byte[] buffer = new byte[8192];
            String root = outDir.getCanonicalPath() + File.separator;
            SevenZArchiveEntry entry;
            while ((entry = archive.getNextEntry()) != null) {
                File target = new File(outDir, entry.getName());
                if (!target.getCanonicalPath().startsWith(root)) {
                    throw new IOException("entry outside the output folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                long written = 0;
                try (OutputStream out = new FileOutputStream(target)) {
                    int read;
                    while ((read = archive.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                        written += read;
                    }
                }
                if (callback != null) {
                    callback.onProgress(target.getPath(), "", written);
                }
            }
            if (callback != null) {
                callback.onSucceed();
            }
            return 0;
        } catch (IOException | RuntimeException e) {
            if (callback != null) {
                callback.onError(1, String.valueOf(e.getMessage()));
            }
            return 1;
        }
    }
}
