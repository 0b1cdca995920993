/*
 * Passes every write through to the wrapped stream and adds the number of bytes written to count.
 */
package app.codec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class CountingOutputStream extends OutputStream {
    public final OutputStream out;
    public int count;

    public CountingOutputStream(ByteArrayOutputStream outStream) { count = 0; out = outStream; }

    @Override
    public void write(int singleByte) throws IOException { out.write(singleByte); count++; }

    @Override
    public void write(byte[] data) throws IOException { out.write(data); count += data.length; }

    @Override
    public void write(byte[] data, int off, int len) throws IOException { out.write(data, off, len); count += len; }
}
