/*
 * Base activity that installs a skin-aware view factory on its layout inflater and adds swipe-back
 * support. onCreate sets the factory before the superclass runs, then takes the SkinManager
 * singleton, registers as its listener and prepares swipe-back. onPostCreate wraps the content
 * view for swipe-back. onDestroy ends any open action mode and unregisters from the skin manager.
 */
package com.soltarex.base

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Bundle
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.LayoutInflaterCompat
import androidx.lifecycle.Lifecycle
import com.lorvodex.xhstheme.view.swipeback.SwipeBackHelper
import inflater.SkinInflaterFactory
import skin.SkinManager

open class BaseActivity : AppCompatActivity(), SkinManager.SkinChangeListener {
    private var swipeBackHelper: SwipeBackHelper? = null
    private var lifecycleManager: SkinManager? = null
    /**
     * Holds the mode last reported by onActionModeStarted so onDestroy can finish it.
     */
    private var actionMode: ActionMode? = null

    final override fun attachBaseContext(baseConetxt: Context) {
        super.attachBaseContext(baseConetxt)
    }

    // Views not found in the content are looked up in the swipe-back layout
    final override fun <T : View?> findViewById(id: Int): T? {
        // The swipe-back layout is searched only when the normal lookup returns null.
        return super.findViewById(id) ?: swipeBackHelper?.swipeBackLayout?.findViewById(id)
    }

    final override fun finish() {
        super.finish()
    }

    final override fun onActionModeStarted(mode: ActionMode?) {
        super.onActionModeStarted(mode)
        this.actionMode=mode
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // On API 29 only, restored bundles use the activity's class loader so app Parcelables
            // can be read.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                savedInstanceState.classLoader = classLoader
            }
        }
        val inflater = LayoutInflater.from(this)
        try {
            // Set before super.onCreate so this factory goes on the inflater first; if a factory
            // already exists, setFactory2 throws and the existing one stays.
            LayoutInflaterCompat.setFactory2(inflater, SkinInflaterFactory(this))
        } catch (e: IllegalStateException) {
            // A factory was already set on this inflater
        }

        super.onCreate(savedInstanceState)

        val skinManager = SkinManager.getInstance(this)
        // Clears any earlier registration before the stored manager reference is replaced.
        lifecycleManager?.removeListener(this)
        lifecycleManager = skinManager
        val lifecycleOwner = this
        val state = lifecycleOwner.lifecycle.currentState
        // Applies the current skin at once only when the lifecycle is at least STARTED.
        if (lifecycleManager != null && state.isAtLeast(Lifecycle.State.STARTED)) {
            lifecycleManager!!.refresh(this)
        }
        val helper = SwipeBackHelper(this)
        swipeBackHelper = helper
        helper.initSwipeBack()
        lifecycleManager?.addListener(this)
        if ((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
        }
    }

    final override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Runs after the subclass's onCreate, so the content view set there exists to wrap.
        swipeBackHelper?.wrapContentView()
    }

    override fun onDestroy() {
        super.onDestroy()
        actionMode?.apply {
            this.finish()
        }
        // Unregistering keeps the singleton manager from holding the destroyed activity.
        lifecycleManager?.removeListener(this)
        lifecycleManager?.removeListener(this)
    }
}
