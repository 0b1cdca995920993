/*
 * Shows a POI detail panel as a full-screen overlay on an activity's content view, registered
 * through AutoService as the PoiDetailPanel implementation. All state sits in the companion object
 * and is shared by every instance: weak references to the current PoiDetailComponent and its
 * container, the shown POI id, and two flags. show reveals the existing overlay, loads a new POI
 * into it, or builds a new one. peek, expand and scheduleScreenshot act only after show has stored
 * a presenter, and expand also needs the visible flag that dismiss clears.
 */
package app.poi3

import android.util.TypedValue
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import unnamed.LifecycleLogUtils
import app.dispatch.DispatchFunction
import app.poi.detail.PoiDetailComponent
import com.google.auto.service.AutoService
import com.soltarex.feed.R
import com.soltarex.feed.databinding.ComponentPoiDetailBinding
import com.soltarex.feed.widget.FeedDetailDynamicLayout
import com.lorvodex.redmap.basemap.XYMapView
import groupchat.actions.ActionDispatcher
import java.lang.ref.WeakReference
import poi.PoiDetailPanel

@AutoService(PoiDetailPanel::class)
class PoiDetailService : PoiDetailPanel {

    companion object {
        /**
         * Weak reference, so get() returns null once the component is collected, and show then
         * takes the rebuild path unless the same POI's layout still exists.
         */
        var presenterRef: WeakReference<PoiDetailComponent>? = null
        var layoutRef: WeakReference<FrameLayout>? = null
        var poiId: String? = null
        /**
         * Set by the first peek and never cleared in this class, so every later peek reuses the
         * drag layer's current y instead of recomputing the offset.
         */
        var offsetApplied = false
        /**
         * Set by each successful show and cleared by dismiss; expand does nothing while it is
         * false.
         */
        var visible = false
    }

    object PoiDetailRefs {
        fun getPresenter(): PoiDetailComponent? = presenterRef?.get()
        fun getLayout(): FrameLayout? = layoutRef?.get()
    }

    override fun show(context: Context, poiId: String, onLaunch: () -> Unit) {
        // Only an activity can host the detail layer
        if (context !is AppCompatActivity) {
            return
        }


        // Same POI already shown: just make it visible again
        if (PoiDetailService.poiId == poiId && PoiDetailRefs.getLayout() != null) {

            PoiDetailRefs.getLayout()?.visibility = View.VISIBLE

            visible = true
            return
        }

        // Existing detail layer: load the new POI into it
        val presenter = PoiDetailRefs.getPresenter()
        // The layout is required too, so a component whose container was collected is not reused.
        if (presenter != null && PoiDetailRefs.getLayout() != null) {

            presenter.loadPoi(poiId)

            PoiDetailService.poiId = poiId

            visible = true
            return
        }

        // Otherwise create a new detail layer
        val activity = context

        val vc = activity.findViewById<ViewGroup>(android.R.id.content)


        // Full-size container on top of the activity content
        val container = FrameLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            id = View.generateViewId()

            // The container is attached to the content view before inflation, so it sits above the
            // existing content.
            vc.addView(this)
        }


        val layoutInflater = activity.layoutInflater

        // Inflated with attachToRoot false and added on the next line, so the view gets layout
        // params from the container.
        val inflated = layoutInflater.inflate(R.layout.component_poi_detail, container, false)

        container.addView(inflated)

        val binding = ComponentPoiDetailBinding.bind(inflated)


        // AppCompatActivity implements LifecycleOwner, so this cast always succeeds.
        val detailComponent = PoiDetailComponent(context, activity as LifecycleOwner, binding, poiId, true)


        // The close callback gets the content view, the container and onLaunch; show itself never
        // calls onLaunch.
        detailComponent.onCloseCallback = ActionDispatcher(1, vc, container, onLaunch) as () -> Unit


        presenterRef = WeakReference(detailComponent)

        layoutRef = WeakReference(container)

        PoiDetailService.poiId = poiId

        visible = true
    }

    override fun peek() {
        val presenter = PoiDetailRefs.getPresenter()

        if (presenter == null) return

        val binding = presenter.binding


        if (!offsetApplied) {

            // For example, a screen 1000 px wide gives 240, added to 200dp in pixels.
            val metrics = binding.rootView.resources.displayMetrics
            // 24% of the screen width in pixels, added to the 200dp base below.
            val rd = metrics.widthPixels * 0.24f
            val y = LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 200.0f).toInt() + rd

            FeedDetailDynamicLayout.animateTo(binding.dragLayer, y)

            offsetApplied = true
        } else {

            val dragLayer = binding.dragLayer

            // Re-animates to the current y, so the layer stays where the user left it.
            FeedDetailDynamicLayout.animateTo(dragLayer, dragLayer.y, reverse = false)
        }
    }

    override fun expand() {
        val layout = PoiDetailRefs.getLayout()

        val presenter = PoiDetailRefs.getPresenter()

        // After dismiss the layout is still referenced, but expand is skipped until the next show.
        if (!visible || layout == null || presenter == null) return

        val binding = presenter.binding

        // A cancelled expansion takes the layer off the screen and clears the shared state.
        val dispatch = DispatchFunction(layout, 0b10111)
        FeedDetailDynamicLayout.animateTo(binding.dragLayer, isMaximized = true, onCancel = dispatch as () -> Unit)
    }

    override fun scheduleScreenshot(view: View) {
        if (view is XYMapView && PoiDetailRefs.getPresenter() != null) {

            // Only for an XYMapView and only while a presenter exists; the runnable is posted on
            // the view after 1000 ms.
            view.postDelayed(BarrageRunnable(view, 0), 1000L)
        }
    }

    override fun dismiss() {
        // Hides the layer; a later show of the same POI makes it visible again.
        PoiDetailRefs.getLayout()?.visibility = View.GONE
        // References and poiId are kept, so show for the same POI takes its first branch.
        visible = false
    }

    override fun isVisible(): Boolean {

        return visible
    }

    /**
     * view must be an XYMapView; any other view makes the cast throw ClassCastException.
     */
    suspend fun takeMapScreenshotCoroutine(poiDetailService: PoiDetailComponent, view: View) {

        poiDetailService.takeMapScreenshot(view as XYMapView)

    }
}
