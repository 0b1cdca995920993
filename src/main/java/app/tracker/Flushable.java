/*
 * Contract with one no-argument flush method; each implementer defines what flushing does.
 */
package app.tracker;

public interface Flushable {
    void flush();
}
