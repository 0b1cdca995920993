package priority;

/**
 * A pool task's priority; PriorityTask orders its queue by ordinal, so the order here is lowest
 * first.
 */
public enum TaskPriority {
    LOW,
    NORMAL,
    HIGH,
    EXTRA_HIGH
}
