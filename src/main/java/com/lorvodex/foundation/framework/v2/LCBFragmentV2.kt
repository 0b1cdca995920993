/*
 * Generic base fragment that publishes its lifecycle the same way LCBFragment does, but only
 * builds its view once it has resolved a component of type C. onSaveInstanceState parks the
 * current component in the static pendingComponents map under the int stored in the "component"
 * argument. The next onCreateView removes that entry again. If none is found, it falls back to a
 * map kept in the container's R.id.lcb_parent_component tag, keyed by the "component_v2" argument.
 * viewEvents separately records when the view and the activity are created.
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
import app.lifecycle2.LifecycleEvent
import com.lorvodex.foundation.core.R
import unnamed.LifecycleLogUtils

@SuppressLint("CheckResult")
abstract class LCBFragmentV2<C : Any> : androidx.fragment.app.Fragment(), LifecycleScopeProvider<androidx.lifecycle.Lifecycle.Event> {

    /**
     * 组件（仅当用对应组件来初始化时才会不为null）
     */
    var component: C? = null

    private val listeners by lazy(LazyThreadSafetyMode.NONE) { hashSetOf<PublishSubject<OnActivityResultBean>>() }

    private val lifecycleSubject = BehaviorSubject.create<Lifecycle.Event>()

    private val hiddenSubject = BehaviorSubject.create<Boolean>()

    /**
     * Holds the most recent view-related event: ON_VIEW_CREATED or ON_ACTIVITY_CREATED.
     */
    private val viewEvents = BehaviorSubject.create<LifecycleEvent>()

    companion object {
        // Shared by all instances and all subclasses. onSaveInstanceState adds entries and
        // onCreateView removes them, so each saved component is handed back once. A later save
        // under the same key overwrites the earlier entry.
        private val pendingComponents = mutableMapOf<Int?, Any?>()
    }

    @Suppress("UNCHECKED_CAST")
    final override fun correspondingEvents(): CorrespondingEventsFunction<Lifecycle.Event> = LifecycleLogUtils() as CorrespondingEventsFunction<Lifecycle.Event>

    final override fun lifecycle(): Observable<Lifecycle.Event> = lifecycleSubject.hide()

    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewEvents.onNext(LifecycleEvent.ON_ACTIVITY_CREATED)
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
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
     * With a null container, no lookup happens, component keeps its previous value, and no view is
     * returned.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (container != null) {
            // Cleared first so a component left over from an earlier view cannot satisfy the null
            // check further down.
            component = null
            (pendingComponents.remove(arguments?.getInt("component")) as? ComponentTag<*>)?.apply {
                @Suppress("UNCHECKED_CAST")
                // 因为传入的Key是arguments中生成，所以必然对应相应组件
                // 可以被强转
                this@LCBFragmentV2.component = this.component as? C
            }
            // 用父组件Parent来初始化该子组件
            // Bundle.getInt returns 0 for a missing key, so with no "component_v2" argument the
            // lookup uses key 0.
            val parentKey = arguments?.getInt("component_v2")
            // The container's tag must be a map from key to component. Any other tag, or a missing
            // key, leaves component as it was.
            container.getTag(R.id.lcb_parent_component)?.let {
                (it as? MutableMap<Any?, Any?>)?.apply {
                    // A component already restored from pendingComponents wins. The parent map
                    // only fills the gap, e.g. pending gave nothing and map[0] is a C, so
                    // component becomes map[0].
                    component = component ?: this[parentKey] as? C
                }
            }
            // The binding is created only when a component was resolved, and its root view is
            // returned.
            if (component != null) {
                // createBinding is called only on this path, so a subclass never builds a binding
                // without a component.
                return createBinding().root
            }
        }
        return null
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
        // Only fragments created with a "component" argument save anything. Others rely entirely
        // on the parent map when they are recreated.
        if (arguments?.containsKey("component") == true) {
            // 假如arguments中包含组件信息，那么需要将其缓存在pendingComponents中
            // 在后续onCreateView中，需要将该缓存类填充
            arguments?.getInt("component")?.let {
                // A null component stores nothing, so a recreated fragment then falls back to the
                // parent map.
                component?.let { component -> pendingComponents[it] = ComponentTag(component) }
            }
        }
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewEvents.onNext(LifecycleEvent.ON_VIEW_CREATED)
    }

    final override fun onDestroyView() {
        super.onDestroyView()
    }

    final override fun onDestroy() {
        super.onDestroy()
        lifecycleSubject.onNext(Lifecycle.Event.ON_DESTROY)
    }

    final override fun peekLifecycle(): Lifecycle.Event? = lifecycleSubject.value

    final override fun onHiddenChanged(hidden: Boolean) {
        // Keeps the most recent hidden flag. The super implementation is not called here.
        hiddenSubject.onNext(hidden)
    }

    /**
     * 创建绑定
     */
    abstract fun createBinding(): ViewBinding

    // 在该类中固定创建该组件包装类
    class ComponentTag<C : Any>(val component: C)
}
