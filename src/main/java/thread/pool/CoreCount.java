/*
 * Processor count from the runtime, but never less than 4.
 */
package thread.pool;

public final class CoreCount {
    public static final int CPU_CORE_COUNT = Math.max(Runtime.getRuntime().availableProcessors(), 4);
}
