/*
 * Writes one framed ApmLite event per write call to a CodedOutputStream: a varint length prefix,
 * four magic bytes, then the serialized event. Each record is flushed at once. Any IOException is
 * rethrown wrapped in a RuntimeException.
 */
package records;

import com.google.protobuf.CodedOutputStream;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.IOException;

import red.data.platform.apm_lite.ApmLite;

public abstract class RecordWriter<T> implements Closeable {
    public final CodedOutputStream output;

    public RecordWriter(CodedOutputStream output) throws FileNotFoundException {
        this.output = output;
    }

    // Writes a varint length, the magic number 1010101010 in big-endian order and the serialized event.
    public final void write(ApmLite.Event message) {
        try {
            byte[] data = message.toByteArray();
            byte[] magic = {0x3C, 0x34, (byte) 0xEB, 0x12};

            int length = data.length;
            // The limit applies to the event alone, and an oversized event is refused before
            // anything is written to the stream.
            if (length > 5242880) {
                throw new IOException("Byte array length exceed! Required: <5242880, but got:" + length);
            }
            // The prefix covers the magic bytes plus the data. A 100-byte event gets the prefix
            // 104, which RecordReader uses to size its read.
            output.writeRawVarint64(length + magic.length);
            output.writeRawBytes(magic);
            output.writeRawBytes(data);
            // Flushing after each record pushes it to the underlying stream before write returns.
            output.flush();
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
