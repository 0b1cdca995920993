/*
 * Unit of scheduled work with a retry counter; by default it conflicts with no other task.
 */
package download;

public abstract class Task {
    public int retryCount;

    public boolean conflictsWith(Task task) {
        return false;
    }

    public abstract void execute();
}
