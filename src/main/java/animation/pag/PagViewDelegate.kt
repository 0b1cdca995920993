/*
 * Attaches a view obtained from a PagViewManager service into an XYAnimationView and exposes it
 * through the AnimationView interface. setupLayout takes one of two paths, chosen by the shared
 * sLoaded flag. While it is false, an Rx chain does the work on an IO executor and hands the
 * result to PagViewAttachTask on the main thread. Otherwise the view is attached synchronously,
 * with a blank View as a fallback. pagView stays null until a view is attached, and while it is
 * null setPagScaleMode and the autoPlay attribute add entries to pendingTasks.
 */
package animation.pag

import android.content.res.TypedArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import animation3.AnimationView
import app.callbacks.ChainedOperator
import app.chat.ui.CompositeListener
import app.log.AppLogger
import app.map.action.ResultCallback
import app.upload.SdkHelper
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import com.lorvodex.anim.R
import com.lorvodex.anim.XYAnimationView
import com.lorvodex.petal.pluginmanager.externalapi.PetalApi
import com.lorvodex.spi.service.service
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import pagview.PagViewManager
import tasks.ThreadManager

class PagViewDelegate(@JvmField val animationView: XYAnimationView) : AnimationView {

    /**
     * Static state shared by every delegate in the process; sLoaded alone decides which branch
     * setupLayout takes.
     */
    companion object {
        @JvmField
        var sLoaded = false
        @JvmField
        var sTracked = false

        @JvmStatic
        fun trackPluginLaunch() {
            // The launch is reported only while sTracked is false, so repeated calls report once
            // unless the public flag is reset.
            if (!sTracked) {
                PetalApi.trackLaunchPluginByBiz("animation_widgets")
                sTracked = true
            }
        }
    }

    /**
     * Volatile so the unlocked first read in getPagViewManager sees a manager that another thread
     * stored under the lock.
     */
    @Volatile
    @JvmField
    var pagViewManager: PagViewManager? = null
    @JvmField
    var pagView: View? = null

    /**
     * Lambdas queued while pagView is null; applyAttributes and setPagScaleMode are the only shown
     * writers.
     */
    @JvmField
    val pendingTasks = ArrayList<() -> Unit>()

    override fun getView(): View? = this.pagView

    override fun applyAttributes(attrs: TypedArray) {
        attrs.getString(R.styleable.XYAnimationView_anim_source)

        if (attrs.getBoolean(R.styleable.XYAnimationView_anim_autoPlay, false)) {
            pendingTasks.add {
            }
        }
    }

    /**
     * setupLayout expects attachParam to be the layout params for the child added to
     * animationView, in both branches.
     */
    override fun setupLayout(
        isReturning: Boolean,
        lifecycle: ScopeProvider,
        attachParam: ViewGroup.LayoutParams
    ) {
        if (!sLoaded) {
            AppLogger.debug("PagViewDelegate", "PagViewDelegate loadPagAsync")
            val startTime = System.currentTimeMillis()
            // The subscription runs on a new IO executor, delivers on the main thread and is
            // disposed when the lifecycle scope ends; PagViewAttachTask receives the start time,
            // this delegate and attachParam, and errors go to ResultCallback(1).
            Observable.create(CompositeListener(this))
                .map(ChainedOperator(this, 3))
                .subscribeOn(ThreadManager.newIoExecutorService())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(lifecycle))
                .subscribe(PagViewAttachTask(startTime, this, attachParam), ResultCallback(1))
        } else {
            val startTime = System.currentTimeMillis()
            // Looks the manager up first, so the view below comes from the service whenever it is
            // available.
            pagViewManager ?: run {
                pagViewManager = getPagViewManager()
            }
            val pagViewManager = if (pagViewManager != null) pagViewManager else pagViewManager

            val currentXYAnimationView = animationView
            val currentXYAnimationViewContext = currentXYAnimationView.context
            // Falls back to a blank View built from the animation view's context when there is no
            // manager or the manager returns no view, so a child is always attached.
            val viewToAttach = (pagViewManager?.let { manager ->
                return@let manager.getView()
            } ?: run {
                val tmpView = View(currentXYAnimationViewContext)
                return@run tmpView
            })
            AppLogger.debug("PagViewDelegate", "PagViewDelegate loadPagSync duration: ${System.currentTimeMillis() - startTime} pagView: $viewToAttach XYAnimationView: $currentXYAnimationView")
            currentXYAnimationView.addView(viewToAttach, attachParam)
            // From here getView returns the attached child, and setPagScaleMode stops queueing.
            pagView = viewToAttach
            SdkHelper.setGone(viewToAttach)
        }
    }

    /**
     * Double-checked lookup: the lock is taken only while the field is null. A null result from
     * service() is not remembered, so a later call tries the lookup again.
     */
    fun getPagViewManager(): PagViewManager? {
        pagViewManager ?: run {
            synchronized(this) {
                pagViewManager ?: run {
                    pagViewManager = service(PagViewManager::class)
                    AppLogger.debug("PagViewDelegate", "PagViewDelegate getPagViewManagerInstance pagViewManager: $pagViewManager")
                    return@run pagViewManager
                }
            }
        }
        return pagViewManager
    }

    override fun setFileName(fileName: String?) {
    }

    override fun setRepeatCount(repeatCount: Int) {
    }

    override fun setScaleType(scaleType: ImageView.ScaleType?) {
    }

    override fun setFallbackImage(fallbackImage: String?) {
    }

    override fun setPagScaleMode(scaleMode: Int) {
        // Queues only while no view is attached; the queued lambda calls this method again. Once
        // pagView is set, the call does nothing.
        if (pagView == null) pendingTasks.add {
            AppLogger.debug("PagViewDelegate", "PagViewDelegate setPagScaleMode run with lazy task")
            setPagScaleMode(scaleMode)
        }
    }

    override fun setProgress(progress: Float) {
    }
}
