/*
 * Wraps a file stream so at most remaining bytes can be read through it; both read methods lower
 * the counter by what was actually read, and close passes through to the source.
 */
package app.io;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LimitedInputStream extends InputStream {

    public final InputStream source;
    public long remaining;

    public LimitedInputStream(FileInputStream source, long remaining) {
        this.source = source;
        this.remaining = remaining;
    }

    @Override
    public final int read() throws IOException {
        if (remaining <= 0) {
            return -1;
        }
        remaining--;
        return source.read();
    }

    @Override
    public final int read(byte[] b, int off, int len) throws IOException {
        if (remaining <= 0) {
            return -1;
        }
        // Example: remaining 10 and len 4096 give toRead 10; an end-of-stream result of -1 leaves
        // remaining unchanged.
        int toRead = Math.min(len, (int) remaining);
        int n = source.read(b, off, toRead);
        if (n > 0) {
            remaining -= n;
        }
        return n;
    }

    @Override
    public final void close() throws IOException {
        source.close();
    }

    @Override
    public final int available() {
        return (int) remaining;
    }
}
