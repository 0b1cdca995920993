/*
 * Base for tasks that are both a named, prioritised Task and a Runnable, with the work placed in
 * execute. Off the main thread, run tags the worker thread's name with the task name and restores
 * the old name afterwards, even if execute throws. A second constructor maps ThreadPriority onto
 * TaskPriority.
 */
package task

import app.threading.ThreadPriority
import priority.TaskPriority
import tasks.ThreadManager

abstract class RunnableTask : Task, Runnable {

    abstract fun execute(): Unit

    final override fun run() {
        if (!ThreadManager.isMainThread()) {
            val suffix = "_"
            val underscoreIndex = name.indexOf(suffix)
            val hasSuffix = underscoreIndex >= 0

            val oldName = Thread.currentThread().name
            // Example: thread "pool-1_old" with task "load" becomes "pool-1_load". A task name
            // that contains "_" leaves the thread name unchanged.
            val threadName = if (hasSuffix) {
                oldName
            } else {
                // 去掉线程名中第一个 "_" 及其后面的部分
                val index = oldName.indexOf(suffix)
                // The check is index > 0, so a name that starts with "_" is kept whole.
                if (index > 0) oldName.substring(0, index) else oldName
            }

            // The elvis binds looser than "+", so an empty task name falls back to the thread name
            // itself: for example, "worker" becomes "worker_worker".
            val taskName = name.takeIf { it.isNotEmpty() } ?: "" + threadName

            try {
                Thread.currentThread().name =
                    if (!hasSuffix) threadName + suffix + taskName
                    else threadName
                execute()
            } finally {
                Thread.currentThread().name = oldName
            }
        } else {
            execute()
        }
    }

    constructor(name: String, taskPriority: TaskPriority) : super(name, taskPriority)

    constructor(name: String, threadPriority: ThreadPriority = ThreadPriority.NORMAL)
            : super(name, threadPriority.toTaskPriority())

    override fun toString(): String {
        return "XYRunnable(name='$name', taskPriority=$taskPriority)"
    }
}

/**
 * Any other ThreadPriority value falls back to NORMAL.
 */
private fun ThreadPriority.toTaskPriority(): TaskPriority {
    return when (this) {
        ThreadPriority.HIGH -> TaskPriority.HIGH
        ThreadPriority.NORMAL -> TaskPriority.NORMAL
        ThreadPriority.LOW -> TaskPriority.LOW
        else -> TaskPriority.NORMAL
    }
}
