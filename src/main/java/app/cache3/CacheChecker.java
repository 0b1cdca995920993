/*
 * Checks whether a locally stored JPEG carries XMP data of the expected kind, and keeps a lazily
 * read segment list next to that check. hasValidCache opens the file and reads its segments with
 * the flag true. It takes the segment at index 0, passes it to JpegXmpChecker, stores the returned
 * pair in cachedResult and judges its XmpInfo. lazyReader, set up in the constructor, reads the
 * same file again on first access, this time with the flag false.
 */
package app.cache3;

import io.file.FileSource;
import io.file.LocalFileSource;

import fz.Lazy;
import fz.LazyKt;
import fz.LazyThreadSafetyMode;
import fz.g;

import gz.y_2;

import java.io.FileInputStream;
import java.util.ArrayList;

import jpeg.JpegSegment;
import jpeg.JpegSegmentReader;
import jpeg.JpegXmpChecker;

import metadata.Metadata;

import app.chat3.CloseableKt;

import xmp.XmpInfo;

public final class CacheChecker {
    /**
     * Assigned by each hasValidCache call that finds a segment, so callers read it only after that
     * call; it can still be null if checkXmp returns null.
     */
    public g<? extends Metadata, XmpInfo> cachedResult;
    /**
     * SYNCHRONIZED mode makes ReadCacheLambda run at most once, even when several threads ask for
     * the value at the same time.
     */
    public final Lazy lazyReader;
    public final FileSource storage;

    public CacheChecker(LocalFileSource localFileSource) {
        this.storage = localFileSource;
        this.lazyReader = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ReadCacheLambda(this));
    }

    public final boolean hasValidCache() {
        FileInputStream openInputStream = ((LocalFileSource) this.storage).openInputStream();
        // Stays null when the file can't be opened or the reader returns no list, which makes the
        // method return false.
        JpegSegment jpegSegment = null;
        if (openInputStream != null) {
            try {
                ArrayList readSegments = JpegSegmentReader.readSegments(openInputStream, true);
                if (readSegments != null) {
                    jpegSegment = (JpegSegment) y_2.B0(0, readSegments);
                }
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    CloseableKt.closeFinally(openInputStream, th);
                }
            }
            CloseableKt.closeFinally(openInputStream, null);
        }
        JpegSegment app1Segment = jpegSegment;
        if (app1Segment == null) {
            return false;
        }
        g checkXmp = JpegXmpChecker.checkXmp(app1Segment);
        this.cachedResult = checkXmp;
        XmpInfo info = checkXmp == null ? null : (XmpInfo) checkXmp.e;
        // Only an XmpInfo whose type is 1 counts as a valid cache; a null pair or a null info
        // gives false.
        return info != null && info.type == 1;
    }
}
