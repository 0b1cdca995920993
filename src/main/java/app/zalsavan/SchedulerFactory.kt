package app.zalsavan

import io.reactivex.Scheduler
import io.reactivex.internal.schedulers.SingleScheduler

/**
 * Supplies mainScheduler's value and builds a new instance on every invoke: one worker thread, so
 * the bundles are checked and unzipped one after another.
 */
class SchedulerFactory : Function0<Scheduler> {
    override fun invoke(): Scheduler {
        return SingleScheduler()
    }

    companion object {
        @JvmField
        val INSTANCE = SchedulerFactory()
    }
}
