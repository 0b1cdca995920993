/*
 * Wraps a Marker built at (30.0, 114.0) in MarkerAdapter, sets a 400 ms XYAnimationSet holding one
 * XYTranslateAnimation, and starts it. The first test expects the target position as soon as
 * startAnimation returns. The second shows that an end callback can set the next animation and a
 * new callback, so two starts run both callbacks in order.
 */
package redmap.adapter

import android.view.animation.LinearInterpolator
import app.map2.XYAnimationSet
import app.map2.XYTranslateAnimation
import com.lorvodex.redmap.basemap.model.XYLatLng
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.Marker
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The marker wrapper hands the app's marker animations to the map SDK. */
@RunWith(RobolectricTestRunner::class)
class MarkerAdapterTest {

    @Test
    fun aTranslateAnimationMovesTheMarkerToItsTarget() {
        val adapter = MarkerAdapter(Marker(MarkerOptions(LatLng(30.0, 114.0)), ArrayList()))
        val set = XYAnimationSet(400L, LinearInterpolator())
        set.add(XYTranslateAnimation(XYLatLng(30.5, 114.3), LinearInterpolator()))

        adapter.setAnimation(set)
        adapter.startAnimation()

        // Checked right after startAnimation returns, with no waiting or looper idling, so the end
        // position must already be in place by then.
        assertEquals(XYLatLng(30.5, 114.3), adapter.position)
    }

    @Test
    fun anEndCallbackChainsTheNextAnimationsEndCallback() {
        val adapter = MarkerAdapter(Marker(MarkerOptions(LatLng(30.0, 114.0)), ArrayList()))
        val ended = ArrayList<String>()
        // The first callback replaces itself: once it has run, the adapter holds the second set
        // and the second callback, and the second startAnimation runs those.
        adapter.animationEndCallback = {
            ended.add("first")
            adapter.setAnimation(XYAnimationSet(400L, LinearInterpolator()).apply {
                add(XYTranslateAnimation(XYLatLng(30.6, 114.4), LinearInterpolator()))
            })
            adapter.animationEndCallback = { ended.add("second") }
        }
        adapter.setAnimation(XYAnimationSet(400L, LinearInterpolator()).apply {
            add(XYTranslateAnimation(XYLatLng(30.5, 114.3), LinearInterpolator()))
        })

        adapter.startAnimation()
        adapter.startAnimation()

        // Each callback ran exactly once, first before second.
        assertEquals(listOf("first", "second"), ended)
    }
}
