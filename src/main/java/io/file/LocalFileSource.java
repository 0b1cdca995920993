/*
 * Wraps a local file path as a FileSource that gives its length and an input stream. The length is
 * read once, on the first getLength call, and cached as 0 if the file was absent then.
 * openInputStream returns null for a missing file.
 */
package io.file;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.io.File;
import java.io.FileInputStream;

import kotlin.jvm.functions.Function0;

/**
 * 本地文件源
 */
public final class LocalFileSource implements FileSource {

    public final String path;
    public final File file;
    public final Lazy lengthLazy;

    public LocalFileSource(String path) {
        this.path = path;
        this.file = new File(path);
        // Later changes to the file do not change the cached length.
        this.lengthLazy = LazyKt.lazy((Function0<Long>) () -> {
            File f = new File(path);
            return f.exists() ? f.length() : 0L;
        });
    }

    public final long getLength() {
        return ((Number) lengthLazy.getValue()).longValue();
    }

    public final FileInputStream openInputStream() {
        if (!file.exists()) {
            return null;
        }
        try {
            return new FileInputStream(path);
        } catch (Throwable tr) {
            // Any open failure is rethrown unchanged, including the checked FileNotFoundException,
            // without a throws clause.
            throw sneakyThrow(tr);
        }
    }

    // 不声明受检异常而原样抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
