/*
 * Caps reads from a file stream at limit bytes, counted from the stream's position at
 * construction, with the running count kept in bytesRead. Reads go through BufferedInputStream's
 * buffer, but only bytes handed to the caller are counted.
 */
package io.limit;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Input stream that stops returning data once a fixed number of bytes has been read.
 */
public final class LimitedInputStream extends BufferedInputStream {
    public final long limit;
    public final InputStream inputStream;
    public long bytesRead = 0;



    @Override
    public final int available() {
        // Returns the remaining budget rather than the buffered bytes, narrowed to int.
        return (int) (this.limit - this.bytesRead);
    }

    @Override
    public final void close() throws IOException {
        // Closes only the wrapped file stream, not through BufferedInputStream.close.
        this.inputStream.close();
    }

    @Override
    public final int read() throws IOException {
        if (this.bytesRead >= this.limit) {
            return -1;
        }
        int read = super.read();
        if (read != -1) {
            this.bytesRead++;
        }
        return read;
    }

    @Override
    public final synchronized int read(byte[] buffer, int offset, int length) throws IOException {
        int count = length;
        long position = this.bytesRead;
        long limit = this.limit;
        if (position >= limit) {
            return -1;
        }
        // Example: limit 100, bytesRead 90 and length 32 give a request of 10 bytes, and a 10-byte
        // read brings bytesRead to 100.
        if (count + position >= limit) {
            count = (int) (limit - position);
        }
        int read = super.read(buffer, offset, count);
        if (read > 0) {
            this.bytesRead = ((long) read) + position;
        }
        return read;
    }

    public LimitedInputStream(FileInputStream fileInputStream, long limit) throws IOException {
        super(fileInputStream);
        this.limit = limit;
        this.inputStream = fileInputStream;
        // skip(0) moves nothing, and a nonzero answer aborts construction.
        if (fileInputStream.skip(0) != 0) {
            throw new IOException("Unable to skip to the position");
        }
    }
}
