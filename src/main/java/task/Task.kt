/*
 * Holds a task's name and priority, which is NORMAL unless given; Java callers also get a
 * name-only constructor.
 */
package task

import priority.TaskPriority

abstract class Task @JvmOverloads constructor(val name: String, val taskPriority: TaskPriority = TaskPriority.NORMAL) {

    companion object
}
