/*
 * Single-method sink for log text; LogDispatcher both implements it and fans out to it.
 */
package download.tracker;

public interface Logger {
    void log(String msg);
}
