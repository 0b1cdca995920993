/*
 * Executor that reads the middle priority number and builds a fallback task object, choosing
 * ComparableFallbackTask when the runnable implements Comparable and PlainFallbackTask otherwise.
 */
package scheduler;

import com.lorvodex.skynet.annotations.Priority;

import java.util.concurrent.Executor;

public final class PriorityExecutor implements Executor {
    @Override
    public void execute(Runnable runnable) {
        int priority = Priority.MIDDLE.getNum();

        boolean isComparable = runnable instanceof Comparable;

        if (isComparable) {
            new ComparableFallbackTask(this);
            if (runnable instanceof Comparable) {
                Comparable comparable = (Comparable) runnable;
            }
        } else {
            new PlainFallbackTask(this);
        }
        throw null;
    }
}
