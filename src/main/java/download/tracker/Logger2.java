package download.tracker;

/**
 * Receives plain text log lines, e.g. forwarded by LogDispatcher to registered loggers.
 */
public interface Logger2 {
    void log(String msg);
}
