package writer;

import java.io.IOException;

/**
 * Writes one protobuf message out.
 */
public interface MessageWriter<T> {
    void write(T message) throws IOException;
}
