package app.zalsavan

/**
 * Runs one task that app.delaytask.DelayTaskQueue handed on (ZalsaVanManager subscribes it on the
 * main thread).
 */
class PendingTaskAction : Function1<Runnable, Unit> {
    override fun invoke(task: Runnable) {
        task.run()
    }

    companion object {
        @JvmField
        val INSTANCE = PendingTaskAction()
    }
}
