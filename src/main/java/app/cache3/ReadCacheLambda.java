/*
 * Produces the value behind CacheChecker's lazy reader. Each invoke opens the checker's stored
 * file, reads its segments with the flag false and returns that list, or null if the file can't be
 * opened.
 */
package app.cache3;

import io.file.LocalFileSource;

import java.io.FileInputStream;
import java.util.ArrayList;

import jpeg.JpegSegmentReader;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.io.CloseableKt;

public final class ReadCacheLambda extends Lambda implements Function0 {
    public final CacheChecker checker;

    public ReadCacheLambda(CacheChecker cacheChecker) {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
        this.checker = cacheChecker;
    }

    @Override
    public final Object invoke() {
        // Reads all segments of the stored file; the stream is closed on every path.
        FileInputStream openInputStream = ((LocalFileSource) this.checker.storage).openInputStream();
        ArrayList list = null;
        if (openInputStream != null) {
            try {
                list = JpegSegmentReader.readSegments(openInputStream, false);
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    CloseableKt.closeFinally(openInputStream, th);
                }
            }
            CloseableKt.closeFinally(openInputStream, null);
        }
        // Null here means the stream never opened; otherwise this is whatever the reader returned.
        return list;
    }
}
