/*
 * Wraps a java.io.File built from a path and answers the ExternalFile queries from the disk alone.
 * Except delete, the methods catch failures and turn them into a default instead of throwing: null
 * for the path and stream, false for the checks, -1 for the length; a null file gives the same
 * defaults.
 */
package app.media;

import java.io.File;
import java.io.FileInputStream;

import app.log.AppLogger;
import app.log.BusinessType;

import kotlin.Result;
import unnamed.MixedMathStringUtils;


public final class LowVersionExternalFile implements ExternalFile {

    public final File file;

    /**
     * Returns the path only if the file can be opened for reading, closing the probe stream at
     * once; a missing or unreadable file gives null, which is what lets HighVersionExternalFile
     * fall back to its Uri.
     */
    @Override
    public final String getPath() {
        Object result;
        try {
            FileInputStream stream = openInputStream();
            if (stream == null) {
                result = null;
            } else {
                String path;
                try {
                    path = this.file.getPath();
                } catch (Throwable th) {
                    kotlin.io.CloseableKt.closeFinally(stream, th);
                    throw th;
                }
                kotlin.io.CloseableKt.closeFinally(stream, null);
                result = path;
            }
        } catch (Throwable th) {
            result = new Result.Failure(th);
        }
        if ((result instanceof Result.Failure)) {
            return null;
        }
        return ((String) result);
    }

    @Override
    public final void delete() {
        // Deletes only an existing regular file, so directories and missing paths are left alone.
        if (this.file == null || !this.file.isFile() || !this.file.exists()) {
            return;
        }
        this.file.delete();
    }

    @Override
    public final boolean exists() {
        // Errors from File.exists, such as a SecurityException, are printed and reported as false.
        if (this.file == null) return false;
        Object result;
        try {
            result = Boolean.valueOf(this.file.exists());
        } catch (Throwable th) {
            result = new Result.Failure(th);
        }
        Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (error != null) {
            error.printStackTrace();
        }
        return ((Boolean) (result instanceof Result.Failure ? Boolean.FALSE : result)).booleanValue();
    }

    @Override
    public final boolean isFile() {
        Object result;
        try {
            result = this.file == null ? false : this.file.isFile();
        } catch (Throwable th) {
            result = new Result.Failure(th);
        }
        Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (error != null) {
            error.printStackTrace();
        }
        return ((Boolean) (result instanceof Result.Failure ? Boolean.FALSE : result)).booleanValue();
    }

    @Override
    public final boolean isValidLength() {
        // File.length gives 0 for a missing file and the null case gives -1, so both count as
        // invalid along with empty files.
        return length() > 0;
    }

    @Override
    public final long length() {
        Object result;
        try {
            // -1 marks a null file or a thrown error, distinct from the 0 File.length reports for
            // an empty or missing file.
            result = this.file == null ? -1L : this.file.length();
        } catch (Throwable th) {
            result = new Result.Failure(th);
        }
        Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (error != null) {
            error.printStackTrace();
        }
        return ((Number) (result instanceof Result.Failure ? Long.valueOf(-1L) : result)).longValue();
    }

    @Override
    public final FileInputStream openInputStream() {
        Object result;
        try {
            // A missing or unreadable file throws FileNotFoundException, logged at debug level and
            // returned as null; the caller owns any stream returned and must close it.
            result = this.file != null ? new FileInputStream(this.file) : null;
        } catch (Throwable th) {
            result = new Result.Failure(th);
        }
        Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (error != null) {
            AppLogger.debug(
                    BusinessType.CAPA_LOG,
                    "Files",
                    MixedMathStringUtils.concat3Strings(
                            "open file failed. ", error.getLocalizedMessage(), "."));
        }
        return (FileInputStream) (result instanceof Result.Failure ? null : result);
    }

    public String toString() {
        return "LowVersionOSExternalFile(file=" + file + ")";
    }

    public LowVersionExternalFile(String path) {
        super();
        // An empty string leaves file null, which every method treats as absent. path itself must
        // not be null.
        this.file = path.length() == 0 ? null : new File(path);
    }
}
