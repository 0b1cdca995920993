/*
 * Reads one framed ApmLite event per read call from a CodedInputStream, in the layout RecordWriter
 * produces. Every failure, including end of input, a bad magic number or an oversized length,
 * surfaces as a RuntimeException wrapping an IOException. close does nothing, so the stream stays
 * open for whoever passed it in.
 */
package records;

import com.google.protobuf.CodedInputStream;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.IOException;

import red.data.platform.apm_lite.ApmLite;

public abstract class RecordReader<T> implements Closeable {
    public final CodedInputStream input;

    public RecordReader(CodedInputStream input) throws FileNotFoundException {
        this.input = input;
    }

    // A record is a varint length, a 4-byte big-endian magic number and the serialized event.
    public final ApmLite.Event read() {
        try {
            CodedInputStream input = this.input;
            Integer i = null;
            // Instead of returning null at end of input, read throws, with the message "EOF"
            // inside the wrapped IOException.
            if (!input.isAtEnd()) {
                long arrayLength = input.readRawVarint64();
                // The prefix counts the four magic bytes plus the event, and it is checked before
                // any of them is read.
                if (arrayLength <= 5242880) {
                    byte[] bytes = input.readRawBytes(4);
                    if (bytes != null && bytes.length == 4) {
                        // Builds the int big-endian. Masking with 255 stops sign extension, so a
                        // byte of -21 contributes 235.
                        i = (bytes[0] & 255) << 24 | (bytes[1] & 255) << 16 | (bytes[2] & 255) << 8 | (bytes[3] & 255) << 0;
                    }
                    if (i == null || i != 1010101010) {
                        throw new IOException("Magic number mismatched! Required:1010101010, but got:" + i);
                    }
                    // The event's size is the prefix minus 4. For example, a prefix of 104 reads
                    // and parses 100 bytes. The cast to int cannot overflow because the prefix was
                    // capped above.
                    return ApmLite.Event.newBuilder().mergeFrom(input.readRawBytes((int) arrayLength - bytes.length)).build();
                }
                throw new IOException("Byte array length exceed! Required: <5242880, but got:" + arrayLength);
            }

            throw new IOException("EOF");
        } catch (FileNotFoundException e) {
            // Both catches wrap the checked exception so that read declares none.
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final void close() {
    }
}
