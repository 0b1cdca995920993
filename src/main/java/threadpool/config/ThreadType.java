/*
 * A fixed set of thread kinds, from serial and background through I/O, computation and new-thread.
 */
package threadpool.config;

public enum ThreadType {
    SERIAL,
    BG,
    IO,
    SHORT_IO,
    LONG_IO,
    COMPUTATION,
    IMMEDIATE,
    NEW_THREAD
}
