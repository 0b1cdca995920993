package app.zalsavan

import ky.n

/**
 * Supplies mainScheduler's value and builds a new instance on every invoke.
 */
class SchedulerFactory : Function0<n> {
    override fun invoke(): n {
        return n()
    }

    companion object {
        @JvmField
        val INSTANCE = SchedulerFactory()
    }
}
