/*
 * Base fragment that turns its own lifecycle callbacks into a stream of Lifecycle.Event values, so
 * that AutoDispose can tie subscriptions to this fragment. Each overridden callback calls super
 * first and then pushes its event into lifecycleSubject. lifecycle() and peekLifecycle() read from
 * that same subject. correspondingEvents supplies the event-to-end-event mapping through a cast.
 * Subclasses supply only createBinding, and its root becomes the fragment's view.
 */
package com.lorvodex.foundation.framework.v2

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.uber.autodispose.lifecycle.CorrespondingEventsFunction
import com.uber.autodispose.lifecycle.LifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.activity2.OnActivityResultBean
import androidx.viewbinding.ViewBinding
import unnamed.LifecycleLogUtils

@SuppressLint("CheckResult")
abstract class LCBFragment : androidx.fragment.app.Fragment(), LifecycleScopeProvider<androidx.lifecycle.Lifecycle.Event> {

    /**
     * Every subject in this set gets its own OnActivityResultBean for each activity result.
     * LazyThreadSafetyMode.NONE means the set must be first touched from one thread only.
     */
    private val listeners by lazy(LazyThreadSafetyMode.NONE) { hashSetOf<PublishSubject<OnActivityResultBean>>() }

    /**
     * Because this is a BehaviorSubject, it replays the latest event to each new subscriber. It
     * holds no value before onCreate, so peekLifecycle returns null until then.
     */
    private val lifecycleSubject = BehaviorSubject.create<Lifecycle.Event>()

    /**
     * Keeps the most recent hidden flag passed to onHiddenChanged.
     */
    private val hiddenSubject = BehaviorSubject.create<Boolean>()

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    @Suppress("UNCHECKED_CAST")
    final override fun correspondingEvents(): CorrespondingEventsFunction<Lifecycle.Event> = LifecycleLogUtils() as CorrespondingEventsFunction<Lifecycle.Event>

    /**
     * hide() keeps callers from casting the stream back to a subject and pushing their own events.
     */
    final override fun lifecycle(): Observable<Lifecycle.Event> = lifecycleSubject.hide()

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A separate bean is built for each listener, so no two subscribers share one instance.
        if (listeners.isNotEmpty()) {
            listeners.forEach {
                it.onNext(OnActivityResultBean(requestCode, resultCode, data))
            }
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleSubject.onNext(Lifecycle.Event.ON_CREATE)
    }

    /**
     * The binding's root is returned as the view. createBinding runs only when a container is
     * supplied; otherwise no view is returned.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return container?.run {
            createBinding().root
        }
    }

    final override fun onStart() {
        super.onStart()
        lifecycleSubject.onNext(Lifecycle.Event.ON_START)
    }

    final override fun onResume() {
        super.onResume()
        lifecycleSubject.onNext(Lifecycle.Event.ON_RESUME)
    }

    final override fun onPause() {
        super.onPause()
        lifecycleSubject.onNext(Lifecycle.Event.ON_PAUSE)
    }

    final override fun onStop() {
        super.onStop()
        lifecycleSubject.onNext(Lifecycle.Event.ON_STOP)
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    /**
     * No event is emitted here. ON_DESTROY comes only from onDestroy, so a view teardown alone
     * does not end any scope.
     */
    final override fun onDestroyView() {
        super.onDestroyView()
    }

    final override fun onDestroy() {
        super.onDestroy()
        lifecycleSubject.onNext(Lifecycle.Event.ON_DESTROY)
    }

    /**
     * Returns null before the first onCreate, and otherwise the last event emitted.
     */
    final override fun peekLifecycle(): Lifecycle.Event? = lifecycleSubject.value

    final override fun onHiddenChanged(hidden: Boolean) {
        hiddenSubject.onNext(hidden)
    }

    /**
     * 创建绑定
     */
    abstract fun createBinding(): ViewBinding

}
