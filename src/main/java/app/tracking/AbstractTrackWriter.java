/*
 * Writes tracking events to a protobuf CodedOutputStream as length-prefixed records and flushes
 * after each record. Each record is a varint length, then a 4-byte header taken from
 * AppHelper.seed, then the event bytes. Events over 5242880 bytes (5 MiB) are rejected. I/O errors
 * reach callers as RuntimeException. Subclasses decide what close does.
 */
package app.tracking;

import app.codec.AppHelper;

import com.google.protobuf.CodedOutputStream;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.IOException;

import red.data.platform.tracker_lite.TrackLite;

public abstract class AbstractTrackWriter<T> implements Closeable {

    public final CodedOutputStream output;

    public AbstractTrackWriter(CodedOutputStream output) throws FileNotFoundException {
        this.output = output;
    }

    public final void writeEvent(TrackLite.Event event) {
        try {
            CodedOutputStream codedOutputStream = this.output;
            byte[] byteArray = event.toByteArray();
            // Each record: varint length, 4-byte big-endian seed header, event bytes.
            int seed = AppHelper.seed;
            // Most significant byte first: seed 0x01020304 gives bytes 01 02 03 04.
            byte[] header = {(byte) ((seed >> 24) & 255), (byte) ((seed >> 16) & 255), (byte) ((seed >> 8) & 255), (byte) (seed & 255)};
            if (byteArray.length > 5242880) {
                throw new IOException("Byte array length exceed! Required: <5242880, but got:" + byteArray.length);
            }
            // The length counts the header too, so a 100-byte event is prefixed with 104.
            codedOutputStream.writeRawVarint64(byteArray.length + 4);
            codedOutputStream.writeRawBytes(header);
            codedOutputStream.writeRawBytes(byteArray);
            codedOutputStream.flush();
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
