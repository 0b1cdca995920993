package com.lorvodex.tiny.internal;

import java.io.IOException;
import java.io.OutputStream;

public class CountingOutputStream extends OutputStream implements LengthSource {
    public OutputStream out;
    public long bytesWritten = 0L;

    public CountingOutputStream(OutputStream out) {
        this.out = out;
    }

    @Override
    public long size() throws IOException {
        OutputStream target = this.out;
        if (target instanceof RollingFileOutputStream) {
            return ((RollingFileOutputStream) target).size();
        }
        return this.bytesWritten;
    }

    @Override
    public int readByte() {
        return isWrapping() ? ((RollingFileOutputStream)this.out).segmentIndex : 0;
    }

    public boolean isWrapping() {
        return this.out instanceof RollingFileOutputStream;
    }

    @Override
    public void write(int b) throws IOException {
        StreamHelper.writeBytes(this, new byte[]{(byte) b});
    }

    @Override
    public void write(byte[] b) throws IOException {
        StreamHelper.writeBytes(this, b, 0, b.length);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        OutputStream target = this.out;
        StreamHelper.writeBytes(target, b, off, len);
        this.bytesWritten += (long)len;
    }

    @Override
    public void close() throws IOException {
        IoUtils.voidCall(this.out);
    }
}
