/*
 * A RecordWriter over a CodedOutputStream whose close does nothing, leaving the stream for whoever
 * supplied it to close.
 */
package records;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MessageLite;

import java.io.FileNotFoundException;

public final class EventWriter<T extends MessageLite> extends RecordWriter<T> {

    public EventWriter(CodedOutputStream output) throws FileNotFoundException {
        super(output);
    }

    @Override
    public final void close() {
    }
}
