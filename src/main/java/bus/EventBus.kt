package bus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * The app-wide event bus: what one screen posts, every subscriber of that event's class gets (on
 * the posting thread). Nothing is kept for later subscribers.
 */
object EventBus {

    private val events = PublishSubject.create<Any>().toSerialized()

    @JvmStatic
    fun post(event: Any) {
        events.onNext(event)
    }

    @JvmStatic
    fun <T : Any> observe(type: Class<T>): Observable<T> = events.ofType(type)
}
