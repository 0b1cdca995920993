package animation.pag

import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.lorvodex.anim.XYAnimationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The PAG view's deferred steps: queued while its view is not attached, not queued again once it is. */
@RunWith(RobolectricTestRunner::class)
class PagViewDelegateTest {

    /** A delegate before its view is attached, with nothing queued yet. */
    private fun delegateWithoutItsView(): PagViewDelegate {
        val delegate = XYAnimationView(ApplicationProvider.getApplicationContext()).animationStrategy as PagViewDelegate
        delegate.pagView = null
        delegate.pendingTasks.clear()
        return delegate
    }

    /** Attaches a view, then runs what was queued. */
    private fun attachAndRunQueued(delegate: PagViewDelegate) {
        delegate.pagView = View(ApplicationProvider.getApplicationContext())
        val queued = ArrayList(delegate.pendingTasks)
        delegate.pendingTasks.clear()
        queued.forEach { it() }
    }

    @Test
    fun theDeferredPlayStepWaitsOnlyUntilTheViewIsAttached() {
        val delegate = delegateWithoutItsView()
        @Suppress("UNCHECKED_CAST")
        delegate.pendingTasks.add(PagPlayTask(delegate) as () -> Unit)

        attachAndRunQueued(delegate)

        assertEquals(0, delegate.pendingTasks.size)
    }

    @Test
    fun theScaleModeWaitsOnlyUntilTheViewIsAttached() {
        val delegate = delegateWithoutItsView()
        delegate.setPagScaleMode(1)
        assertEquals(1, delegate.pendingTasks.size)

        attachAndRunQueued(delegate)

        assertEquals(0, delegate.pendingTasks.size)
    }
}
