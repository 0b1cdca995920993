package app.delaytask

import io.reactivex.subjects.PublishSubject

/**
 * The queue of tasks that wait to run on the main thread (written from its one caller,
 * app.zalsavan.ZalsaVanManager.updateBundles): a task posted to subject runs, after a delay of
 * taskCount times the caller's step, through the caller's subscriber.
 */
object DelayTaskQueue {
    @JvmField
    var taskCount: Int = 0

    @JvmField
    val subject: PublishSubject<Runnable> = PublishSubject.create()
}
