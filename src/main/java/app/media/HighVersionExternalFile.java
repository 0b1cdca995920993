/*
 * Reaches a media file through a disk-backed LowVersionExternalFile first and through its Uri
 * second. Most queries ask the backup and fall back to the application's ContentResolver only when
 * the backup has no path, no positive length, no stream or no file. exists, isFile, isValidLength
 * and getPath may open and close a content stream just to probe it. delete acts on the backup
 * alone.
 */
package app.media;

import android.app.Application;
import android.net.Uri;

import app.log.AppLogger;
import app.log.BusinessType;

import kotlin.Result;
import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import java.io.Closeable;
import java.io.InputStream;

public final class HighVersionExternalFile implements ExternalFile {
    public final Application context;
    public final ExternalFile backup;
    public final Uri uri;

    @Override
    public final String getPath() {
        // The backup returns null when its file can't be opened, so the Uri string is used only if
        // the content has at least one readable byte; otherwise the null path is passed on.
        String path = backup.getPath();
        if (path == null && isValidLength()) {
            return uri.toString();
        }
        return path;
    }

    /**
     * Returns null instead of throwing when the resolver can't open the Uri, after logging the
     * error; callers own and must close any stream returned.
     */
    public final InputStream openContentStream() {
        AppLogger.debug(BusinessType.CAPA_LOG, "Files", "openInputSteamHigh " + uri);
        try {
            return this.context.getContentResolver().openInputStream(this.uri);
        } catch (Throwable th) {
            Throwable error = th;
            if (error != null) {
                AppLogger.error(BusinessType.CAPA_LOG, "Files", error);
                return null;
            }
            return null;
        }
    }

    @Override
    public final void delete() {
        this.backup.delete();
    }

    @Override
    public final boolean exists() {
        if (this.backup.exists()) {
            return true;
        }
        // Only content Uris are probed, so a file or android.resource Uri whose backup is missing
        // reports false.
        if (!Intrinsics.areEqual("content", this.uri.getScheme())) {
            return false;
        }
        // A content URI counts as existing when it can be opened.
        Closeable closeable = openContentStream();
        // The stream is opened only as a probe and closed at once; a failing close is printed but
        // does not change the answer, which is true whenever opening succeeded.
        if (closeable != null) {
            Object result;
            try {
                closeable.close();
                result = Unit.INSTANCE;
            } catch (Throwable th) {
                result = new Result.Failure(th);
            }
            Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
            if (error != null) {
                error.printStackTrace();
            }
        }
        return closeable != null;
    }

    @Override
    public final boolean isFile() {
        return exists();
    }

    @Override
    public final boolean isValidLength() {
        if (this.backup.isValidLength()) {
            return true;
        }
        Object result;
        try {
            // Any exception, including one thrown by read, becomes a Failure and the method
            // returns false, as does a null stream.
            InputStream stream = openContentStream();
            if (stream == null) {
                result = null;
            } else {
                Boolean available;
                try {
                    // A readable first byte stands for "non-empty"; available() may be zero for
                    // a pipe or remote stream that still has data.
                    available = stream.read() != -1;
                } catch (Throwable th) {
                    kotlin.io.CloseableKt.closeFinally(stream, th);
                    throw th;
                }
                kotlin.io.CloseableKt.closeFinally(stream, null);
                result = available;
            }
        } catch (Throwable th) {
            result = new Result.Failure(th);
        }
        Boolean hasData = (Boolean) (result instanceof Result.Failure ? Boolean.FALSE : result);
        return hasData != null ? hasData.booleanValue() : false;
    }

    @Override
    public final long length() {
        // A positive backup length wins; zero or -1 falls through to the Uri, whose scheme chooses
        // among the three lookups built below.
        long fileLen = backup.length();
        if (fileLen > 0) {
            return fileLen;
        }
        ChatActionInvoker contentLength = new ChatActionInvoker(0, this.context, this.uri);
        UiActionInvoker fileLength = new UiActionInvoker(0, this.context, this.uri);
        MapMarkerTask resourceLength = new MapMarkerTask(0, this.context, this.uri);
        String scheme = this.uri.getScheme();
        if (scheme != null) {
            // Each hash case is confirmed with equals. A content Uri whose lookup is negative
            // retries with the file lookup; a null or other scheme gives -1.
            switch (scheme.hashCode()) {
                case -368816979:
                    if (scheme.equals("android.resource")) {
                        return ((Number) resourceLength.invoke()).longValue();
                    }
                    break;
                case 3143036:
                    if (scheme.equals("file")) {
                        return ((Number) fileLength.invoke()).longValue();
                    }
                    break;
                case 951530617:
                    if (scheme.equals("content")) {
                        long longValue = ((Number) contentLength.invoke()).longValue();
                        if (longValue >= 0) {
                            return longValue;
                        }
                        return ((Number) fileLength.invoke()).longValue();
                    }
                    break;
            }
        }
        return -1;
    }

    @Override
    public final InputStream openInputStream() {
        Object result;
        try {
            // Exceptions from the backup are swallowed; a failed or null backup stream falls back
            // to the content stream, which may itself be null.
            result = this.backup.openInputStream();
        } catch (Throwable th) {
            result = new Result.Failure(th);
        }
        InputStream stream = (InputStream) (result instanceof Result.Failure ? null : result);
        return stream != null ? stream : openContentStream();
    }

    public String toString() {
        return "HighVersionOSExternalFile(context=" + context + ", backup=" + backup + ", uri=" + uri + ")";
    }

    public HighVersionExternalFile(Application context, LowVersionExternalFile backup, Uri uri) {
        super();
        this.context = context;
        this.backup = backup;
        this.uri = uri;
    }

}
