package streamwriter;

import java.io.FileNotFoundException;
import java.io.IOException;

import writer.MessageWriter;
import xytrack.com.google.protobuf.CodedOutputStream;
import xytrack.com.google.protobuf.MessageLite;

/**
 * Writes each message to a protobuf output stream and flushes it, so the bytes reach the stream
 * the encoder wraps.
 */
public final class StreamMessageWriter<T extends MessageLite> implements MessageWriter<T> {
    public final CodedOutputStream output;

    public StreamMessageWriter(CodedOutputStream output) throws FileNotFoundException {
        this.output = output;
    }

    @Override
    public void write(T message) throws IOException {
        message.writeTo(output);
        output.flush();
    }
}
