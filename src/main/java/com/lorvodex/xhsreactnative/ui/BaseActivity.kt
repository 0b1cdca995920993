/*
 * Gives activities a shared lifecycle event stream, skin and swipe-back support, and a
 * toolbar-based action bar. Each lifecycle callback pushes its event into lifecycleSubject, and
 * the companion maps each event to the event that ends it, so observers can scope work to the
 * activity. finish() emits the remaining closing events at once and sets finishing, which makes
 * onPause, onStop and onDestroy skip their own emits. onCreate installs the skin inflater factory,
 * registers with the SkinManager and starts swipe-back, and onPostCreate wraps the content view
 * once it exists.
 */
package com.lorvodex.xhsreactnative.ui

import android.os.Bundle
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.LayoutInflaterCompat
import com.lorvodex.xhstheme.R
import com.lorvodex.xhstheme.view.XYToolBar
import com.lorvodex.xhstheme.view.swipeback.SwipeBackHelper
import ui.lifecycle.ActivityLifecycleEvent
import inflater.SkinInflaterFactory
import lifecycle.EventMapper
import lifecycle.LifecycleProvider
import lifecycle.LifecycleScopes
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import skin.SkinManager

public open class BaseActivity : AppCompatActivity(), LifecycleProvider<ActivityLifecycleEvent>, SkinManager.SkinChangeListener {
    /**
     * A BehaviorSubject keeps the latest event, so new subscribers and peekLifecycle see the
     * current state, and finish() reads it to choose which events remain.
     */
    @JvmField val lifecycleSubject: BehaviorSubject<ActivityLifecycleEvent> = BehaviorSubject.create<ActivityLifecycleEvent>()

    @JvmField var skinManager: SkinManager? = null

    @JvmField var toolBar: XYToolBar? = null

    @JvmField var swipeBackLayout: SwipeBackHelper? = null

    @JvmField var actionMode: ActionMode? = null

    /**
     * Set only by finish(); once true, onPause, onStop and onDestroy stop emitting because
     * finish() has already sent those events.
     */
    @JvmField var finishing: Boolean = false

    final override fun correspondingEvents(): EventMapper<ActivityLifecycleEvent> = Companion

    /**
     * Looks in the window first and then in the swipe-back helper's layout; the result is cast
     * unchecked to T, so a wrong type fails only where the caller uses it.
     */
    final override fun <T : View> findViewById(viewId: Int): T? {
        var view = super.findViewById<View>(viewId)
        if (view == null) {
            view = swipeBackLayout?.swipeBackLayout?.findViewById(viewId)
        }
        return view as T?
    }

    /**
     * Brings observers to ON_DESTROY right away. For example, if the last event was ON_RESUME, it
     * emits ON_PAUSE, ON_STOP and ON_DESTROY in that order; ON_DESTROY or no event yet emits
     * nothing.
     */
    override fun finish() {
        finishing = true
        when (lifecycleSubject.value) {
            ActivityLifecycleEvent.ON_CREATE, ActivityLifecycleEvent.ON_START, ActivityLifecycleEvent.ON_RESUME -> {
                lifecycleSubject.onNext(ActivityLifecycleEvent.ON_PAUSE)
                lifecycleSubject.onNext(ActivityLifecycleEvent.ON_STOP)
                lifecycleSubject.onNext(ActivityLifecycleEvent.ON_DESTROY)
            }
            ActivityLifecycleEvent.ON_PAUSE -> {
                lifecycleSubject.onNext(ActivityLifecycleEvent.ON_STOP)
                lifecycleSubject.onNext(ActivityLifecycleEvent.ON_DESTROY)
            }
            ActivityLifecycleEvent.ON_STOP -> {
                lifecycleSubject.onNext(ActivityLifecycleEvent.ON_DESTROY)
            }
            else -> {}
        }
        super.finish()
    }

    final override fun lifecycle(): Observable<ActivityLifecycleEvent> = lifecycleSubject

    final override fun onActionModeStarted(mode: ActionMode) {
        super.onActionModeStarted(mode)
        actionMode = mode
    }

    /**
     * Runs after each setContentView; a layout with the theme toolbar id becomes the support
     * action bar with an up arrow, and the title is cleared in either case.
     */
    final override fun onContentChanged() {
        super.onContentChanged()
        toolBar = findViewById<View>(R.id.xhs_theme_actionBar) as? XYToolBar
        if (toolBar != null) {
            toolBar!!.setContentInsetsRelative(0, 0)
            setSupportActionBar(toolBar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        setTitle("")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before super.onCreate, because AppCompat sets its own factory there and a
        // LayoutInflater accepts only one factory.
        LayoutInflaterCompat.setFactory2(LayoutInflater.from(this), SkinInflaterFactory(this))
        super.onCreate(savedInstanceState)
        var skinManager1: SkinManager? = SkinManager.getInstance(this)
        // Detaches a manager this instance already holds, so the activity is never registered with
        // two managers.
        if (skinManager != null) {
            skinManager!!.removeListener(this)
        }
        skinManager = skinManager1
        // register runs here whenever a SkinManager is available. onDestroy calls
        // unregister either way.
        if (skinManager1 != null) {
            skinManager1.addListener(this)
        }
        swipeBackLayout = SwipeBackHelper(this)
        val swipeBackHelper = swipeBackLayout!!
        swipeBackHelper.initSwipeBack()
        // ON_CREATE is emitted before the skin refresh, so subscribers tied to creation are
        // already active when skin views update.
        lifecycleSubject.onNext(ActivityLifecycleEvent.ON_CREATE)
        if (skinManager != null) {
            skinManager!!.refresh(this)
        }
    }

    final override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.xhs_theme_main, menu)
        return true
    }

    /**
     * Emits ON_DESTROY only when finish() has not already done so, then closes any open action
     * mode and drops the skin listener.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!finishing) {
            lifecycleSubject.onNext(ActivityLifecycleEvent.ON_DESTROY)
        }
        if (actionMode != null) {
            actionMode!!.finish()
        }
        if (skinManager != null) {
            skinManager!!.removeListener(this)
        }
        toolBar = null
    }

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.getItemId()
        try {
            when (id) {
                //如果是默认的，则finish掉当前activity
                android.R.id.home -> {
                    finish()
                    return true
                }
                else -> {
                    // A menu item whose id matches a view is handed to rightBtnHandle;
                    // IllegalStateException from this path is swallowed, and the item still
                    // reaches super.
                    val v = BaseActivity@this.findViewById<View>(id)
                    if (v != null) {
                        rightBtnHandle(v)
                    }
                }
            }
        } catch (e: IllegalStateException) {
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Does nothing by default; subclasses override it to react to toolbar buttons by view id.
     */
    open fun rightBtnHandle(rightBtn: View) {
        when(rightBtn.id) {
            else -> {}
        }
    }

    override fun onPause() {
        super.onPause()
        if (!finishing) {
            lifecycleSubject.onNext(ActivityLifecycleEvent.ON_PAUSE)
        }
    }

    final override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Runs after onCreate has set the content, so the helper can wrap the finished view tree.
        if (swipeBackLayout != null) {
            swipeBackLayout!!.wrapContentView()
        }
    }

    final override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        if (toolBar != null) {
            toolBar!!.refreshMenu()
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        lifecycleSubject.onNext(ActivityLifecycleEvent.ON_RESUME)
    }

    override fun onStart() {
        super.onStart()
        lifecycleSubject.onNext(ActivityLifecycleEvent.ON_START)
    }

    override fun onStop() {
        super.onStop()
        if (!finishing) {
            lifecycleSubject.onNext(ActivityLifecycleEvent.ON_STOP)
        }
    }

    final override fun peekLifecycle(): ActivityLifecycleEvent? = lifecycleSubject.value

    final override fun requestScope(): CompletableSource = LifecycleScopes.scopeFor(this)

    /**
     * Pairs each event with its ending event, e.g. ON_RESUME ends at ON_PAUSE and ON_CREATE at
     * ON_DESTROY; ON_DESTROY and any other event map to null.
     */
    companion object : EventMapper<ActivityLifecycleEvent> {
        override fun apply(event: ActivityLifecycleEvent): ActivityLifecycleEvent? {
            return when (event) {
                ActivityLifecycleEvent.ON_CREATE -> ActivityLifecycleEvent.ON_DESTROY

                ActivityLifecycleEvent.ON_START -> ActivityLifecycleEvent.ON_STOP

                ActivityLifecycleEvent.ON_RESUME -> ActivityLifecycleEvent.ON_PAUSE

                ActivityLifecycleEvent.ON_PAUSE -> ActivityLifecycleEvent.ON_STOP

                ActivityLifecycleEvent.ON_STOP -> ActivityLifecycleEvent.ON_DESTROY

                else -> null
            }
        }
    }

}
