/*
 * Manages the startup_resource folder in the app's files and unpacks downloaded zip archives into
 * a target directory. A KvStore is opened under the same name, and the folder's absolute path is
 * computed only on first access. unzip streams each entry to disk, skips any entry whose canonical
 * path leaves the target directory, and deletes the archive after a full pass. Any failure along
 * the way is caught and never reaches the caller. UnzipResult is a pair of value types: Success
 * carries a file path, Failure an error message.
 */
package app.downloader.startup;


import app.album.ui.ViewFactoryCallable;
import com.lorvodex.utils.XYUtilsCenter;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.io.ByteStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;

import storage.KvStore;



import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import app.chat3.MediaHelper;
import unnamed.AppHelpers;

public final class StartupResourceManager {
    public final KvStore kvStore = KvStore.forName("startup_resource");
    /**
     * Calling get() first runs XYUtilsCenter.getApplication(), so the application must be
     * available by then; later calls reuse the stored path.
     */
    public final Lazy<String> lazy;

    public StartupResourceManager() {
        // The path of the resources' folder in the app's files, named like the store.
        this.lazy = LazyKt.lazy(() -> new File(XYUtilsCenter.getApplication().getFilesDir(), "startup_resource").getAbsolutePath());
    }

    /**
     * A null targetDir makes this a no-op; zipFile is deleted only when every entry has been read
     * and the stream closed without error.
     */
    public static final void unzip(StartupResourceManager startupResourceManager, File zipFile, File targetDir) {
        if (targetDir != null) {
            Object result;
            try {
                FileInputStream fileInputStream = new FileInputStream(zipFile);
                ZipInputStream zipStream = new ZipInputStream(new BufferedInputStream(fileInputStream, 8192));
                try {
                    // generateSequence ends at the first null the callable yields, so the loop
                    // stops there.
                    Iterator iterator = SequencesKt.generateSequence(new ViewFactoryCallable(zipStream, 5)).iterator();
                    // The trailing separator stops sibling folders from passing the prefix check:
                    // for target /f/res, entry "../res2/x" resolves to /f/res2/x, which starts
                    // with "/f/res" but not "/f/res/".
                    String targetPath = targetDir.getCanonicalPath() + File.separator;
                    while (iterator.hasNext()) {
                        ZipEntry zipEntry = (ZipEntry) iterator.next();
                        File entryFile = new File(targetDir, zipEntry.getName());
                        // Skip entries that would resolve outside the target directory
                        if (!entryFile.getCanonicalPath().startsWith(targetPath)) {
                            // Closing the entry before continue skips its remaining data, so the
                            // next read starts at the next entry.
                            zipStream.closeEntry();
                            continue;
                        }
                        if (zipEntry.isDirectory()) {
                            entryFile.mkdirs();
                        } else {
                            // Parent folders are created here because an archive may list a file
                            // before its directory entry, or leave that entry out.
                            File parentFile = entryFile.getParentFile();
                            if (parentFile != null) {
                                parentFile.mkdirs();
                            }
                            BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(entryFile), 8192);
                            try {
                                // ZipInputStream reports end of stream at the end of the current
                                // entry, so copyTo writes only this entry's bytes.
                                ByteStreamsKt.copyTo(zipStream, outputStream, 8192);
                            } catch (Throwable copyError) {
                                // The output is closed with the copy error attached, then the
                                // error is rethrown to the outer handlers; a partly written file
                                // may remain on disk.
                                MediaHelper.closeWithSuppressed(outputStream, copyError);
                                throw copyError;
                            }
                            MediaHelper.closeWithSuppressed(outputStream, null);
                        }
                        zipStream.closeEntry();
                    }
                    Unit unit = Unit.INSTANCE;
                } catch (Throwable readError) {
                    MediaHelper.closeWithSuppressed(zipStream, readError);
                    throw readError;
                }
                MediaHelper.closeWithSuppressed(zipStream, null);
                // Deleting only after the full pass keeps the archive on disk whenever extraction
                // stops early.
                result = zipFile.delete();
            } catch (Throwable error) {
                // Every Throwable raised inside the try ends here as a Result failure, including
                // those rethrown after closing the streams.
                result = ResultKt.createFailure(error);
            }
        }
    }

    /**
     * Base type of the two unzip outcomes; each subclass compares by its single string field.
     */
    public static abstract class UnzipResult {

        public static final class Failure extends UnzipResult {
            public final String error;

            public Failure(String str) {
                this.error = str;
            }

            @Override
            public final boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof Failure)) {
                    return false;
                }
                return Intrinsics.areEqual(this.error, ((Failure) obj).error);
            }

            @Override
            public final int hashCode() {
                // error is dereferenced here, so a Failure must not hold null.
                return this.error.hashCode();
            }

            @Override
            public final String toString() {
                return AppHelpers.appendTwoStrings(new StringBuilder("Failure(error="), this.error, ")");
            }
        }

        public UnzipResult() {
        }

        public static final class Success extends UnzipResult {
            public final String filePath;

            public Success(String str) {
                this.filePath = str;
            }

            @Override
            public final boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof Success)) {
                    return false;
                }
                return Intrinsics.areEqual(this.filePath, ((Success) obj).filePath);
            }

            @Override
            public final int hashCode() {
                // filePath is dereferenced here, so a Success must not hold null.
                return this.filePath.hashCode();
            }

            @Override
            public final String toString() {
                return AppHelpers.appendTwoStrings(new StringBuilder("Success(filePath="), this.filePath, ")");
            }
        }
    }
}
