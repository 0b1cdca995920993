/*
 * Opens a file read-write and exposes its RandomAccessFile, descriptor and a buffered output
 * stream over that descriptor; close releases both.
 */
package app.storage2;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class BufferedFile implements Closeable {
    public final RandomAccessFile raf;
    public final FileDescriptor fd;
    public final BufferedOutputStream out;

    public BufferedFile(File file) throws IOException {
        this.raf = new RandomAccessFile(file, "rw");
        this.fd = raf.getFD();
        // Writes go through the same descriptor as raf.
        this.out = new BufferedOutputStream(new FileOutputStream(raf.getFD()));
    }

    @Override
    public final void close() throws IOException {
        // The stream is closed first so buffered bytes are flushed while the descriptor is still
        // open.
        this.out.close();
        this.raf.close();
    }
}
