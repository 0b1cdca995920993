package eventbus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** The app's in-process event bus: post an event, observe the events of one class. */
object RxBus {

    private val subject = PublishSubject.create<Any>().toSerialized()

    @JvmStatic
    fun post(event: Any) {
        subject.onNext(event)
    }

    @JvmStatic
    fun <T : Any> observe(type: Class<T>): Observable<T> = subject.ofType(type)
}
