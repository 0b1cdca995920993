/*
 * Concrete track writer for protobuf Message types; its close does nothing, so the stream it was
 * given stays open.
 */
package app.tracking;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Message;

import java.io.FileNotFoundException;

public final class ProtoTrackWriter<T extends Message> extends AbstractTrackWriter<T> {
    public ProtoTrackWriter(CodedOutputStream stream) throws FileNotFoundException {
        super(stream);
    }

    @Override
    public final void close() {}
}
