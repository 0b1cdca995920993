/*
 * Task that runs a Kotlin no-argument lambda under a given name. It always has NORMAL priority,
 * and execute() simply invokes the lambda.
 */
package task;

import priority.TaskPriority;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class LambdaRunnableTask extends RunnableTask {
    public final Function0<Unit> action;

    public LambdaRunnableTask(Function0 action, String name) {
        super(name, TaskPriority.NORMAL);
        this.action = action;
    }

    @Override // task.RunnableTask
    public final void execute() {
        this.action.invoke();
    }

    @Override
    public final String toString() {
        return "XYLambdaRunnable(name='" + getName() + "', taskPriority=" + getTaskPriority();
    }
}
