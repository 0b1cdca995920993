/*
 * Drives the picture preview the way a composer post does: it writes a small JPEG, wraps it in an
 * Item flagged as a live photo, and hands it to PreviewLauncher from a bare host Activity.
 * Routes.nextStarted supplies the Intent that the launcher started, and that Intent builds the
 * preview Activity. The test then idles the main looper until the first page is bound as a
 * live-photo holder with its label. Two clicks on the label flip the Item's enabled flag and
 * switch the label between the two strings.
 */
package com.soltarex.album.preview

import android.app.Activity
import android.view.View
import android.widget.TextView
import album.preview.PreviewLauncher
import androidx.test.core.app.ApplicationProvider
import com.soltarex.album.R
import com.soltarex.album.api.data.Item
import com.soltarex.album.preview.holder.LivePhotoItemHolder
import com.soltarex.album.preview.view.MaterialPreviewActivity
import com.soltarex.campus.Routes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/**
 * A live photo picked in the composer opens in the preview (PreviewLauncher, as the composer's
 * image list opens it) on the live photo page with its "live" label; tapping the label turns the
 * live part off for that picture, and tapping again turns it back on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LivePhotoPreviewTest {

    @Test
    fun theLiveLabelTurnsTheLivePartOffAndOn() {
        val file = File(ApplicationProvider.getApplicationContext<android.app.Application>().cacheDir, "live.jpg")
        // A real 40×30 JPEG in the cache, so the page has a file it can decode at the Item's path.
        ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file)
        val item = Item().apply {
            path = file.absolutePath
            width = 40
            height = 30
            livePhoto = true
        }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()

        PreviewLauncher.openPreview(host, listOf(item), View(host), 0, "post")

        // The !! fails here if the router did not start the preview within the wait in Routes.
        val preview = Robolectric.buildActivity(MaterialPreviewActivity::class.java, Routes.nextStarted()!!).setup().get()
        var holder: LivePhotoItemHolder? = null
        // Binding can land only after a few looper turns, so this runs up to 50 rounds of idling
        // and a 20 ms sleep, stopping once the label exists.
        for (i in 0 until 50) {
            ShadowLooper.idleMainLooper()
            holder = preview.recyclerView!!.findViewHolderForAdapterPosition(0) as? LivePhotoItemHolder
            if (holder?.logoView != null) break
            Thread.sleep(20)
        }
        val label = holder!!.logoView!!
        assertEquals(host.getString(R.string.live_photo_logo), label.text.toString())

        label.performClick()
        ShadowLooper.idleMainLooper()
        // This reads the very Item passed to openPreview, so it passes only if the preview changes
        // that object.
        assertFalse(item.enabled)
        assertEquals(host.getString(R.string.capa_close), label.text.toString())

        label.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(item.enabled)
        assertEquals(host.getString(R.string.live_photo_logo), (label as TextView).text.toString())
    }
}
