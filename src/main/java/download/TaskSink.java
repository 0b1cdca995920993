/*
 * Takes a task for scheduling and reports false when it was refused.
 */
package download;

public interface TaskSink {
    boolean accept(Task task);
}
