package logging;

/**
 * A log line made lazily by a logging lambda (streaming.SetStreamingLogger, CloseStreamingLogger):
 * the message it holds, given back as its text.
 */
public final class LogMessage<T> {
    public final T message;

    public LogMessage(T message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return String.valueOf(message);
    }
}
