/*
 * Lazily creates one shared holder owning a TaskPool, using double-checked locking: the volatile
 * field publishes the built instance and the lock stops two threads both creating one.
 */
package executor;

public final class ExecutorHolder {
    public task.pool.TaskPool pool = new task.pool.TaskPool(1);
    public static volatile ExecutorHolder instance;
    public static ExecutorHolder getInstance(){
        if (instance == null) {
            synchronized (ExecutorHolder.class) {
                if (instance == null) {
                    instance = new ExecutorHolder();
                }
            }
        }
        return instance;
    }

}
