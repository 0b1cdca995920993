/*
 * Task that wraps either a Runnable or a Kotlin no-argument function under a name, always with
 * NORMAL priority.
 */
package task;

import kotlin.jvm.functions.Function0;

import priority.TaskPriority;

import kotlin.jvm.internal.TypeIntrinsics;

public final class RunnableWrapperTask extends RunnableTask {
    /**
     * Typed as Object so that both constructor forms can share one field. execute() works out the
     * real type again at run time.
     */
    public final Object target;

    public RunnableWrapperTask(Runnable runnable, String name) {
        super(name, TaskPriority.NORMAL);
        this.target = runnable;
    }

    public RunnableWrapperTask(Function0 action, String name) {
        super(name, TaskPriority.NORMAL);
        this.target = action;
    }

    @Override // task.RunnableTask
    public final void execute() {
        Object obj = this.target;
        // Runnable is checked first. A target that is neither a Runnable nor a function of arity 0
        // does nothing when executed.
        if (obj instanceof Runnable) {
            ((Runnable) obj).run();
        } else if (TypeIntrinsics.isFunctionOfArity(obj, 0)) {
            ((Function0) obj).invoke();
        }
    }

    @Override
    public final String toString() {
        return "XYRunnableWrapper(name='" + getName() + "', taskPriority=" + getTaskPriority();
    }
}
