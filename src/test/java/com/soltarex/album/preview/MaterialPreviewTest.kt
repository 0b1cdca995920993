/*
 * Opens pictures and videos in MaterialPreviewActivity the way the chat and the picker do, then
 * checks what the pages show and how they react. openChatPicture writes a 40×30 PNG and passes it
 * to PreviewLauncher with the chat source. It takes the started Intent from Routes.nextStarted and
 * idles until the first page's PhotoView has a drawable, which findPhoto digs out of the page. The
 * download test registers Gallery under the MediaStore authority, so the saved picture lands in a
 * cache file the test reads back. The seek-bar and pinch tests feed hand-built MotionEvents
 * straight to views.
 */
package com.soltarex.album.preview

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import album.preview.PreviewLauncher
import androidx.test.core.app.ApplicationProvider
import com.soltarex.album.api.data.Item
import com.soltarex.album.preview.view.ChatImagePreviewBottomBar
import com.soltarex.album.preview.view.MaterialPreviewActivity
import com.soltarex.album.preview.view.MaterialPreviewAdapterV2
import com.soltarex.album.preview.view.NestedAppCompatSeekBar
import com.soltarex.album.preview.view.PhotoView
import com.soltarex.campus.Routes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
 * The chat opens a picture as ChatSwitchFunction does: PreviewLauncher.openPreview with the chat
 * source. The preview shows that picture and, for the chat, its bottom bar, whose download saves
 * the picture to the gallery.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MaterialPreviewTest {

    /** The gallery (MediaStore): an inserted picture gets a file in the cache that its uri opens. */
    class Gallery : ContentProvider() {
        /**
         * Files kept in insert order; a picture's row id is its 1-based place in this list.
         */
        val saved = ArrayList<File>()
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            saved += File(context!!.cacheDir, values!!.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
            // The row id is the new list size: the first insert returns id 1, which openFile maps
            // back to saved[0]. The file is only named here and gets its bytes when the app opens
            // the returned uri.
            return ContentUris.withAppendedId(uri, saved.size.toLong())
        }
        /**
         * parseMode turns the app's mode string into flags; for "w" these include create and
         * truncate, so the cache file comes into being on the first write.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(saved[ContentUris.parseId(uri).toInt() - 1], ParcelFileDescriptor.parseMode(mode))
        /**
         * Queries, types, deletes and updates are not served: they return null or 0 rows.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun theChatBarsDownloadSavesThePictureToTheGallery() {
        // There is no native code on the JVM: Fresco's own switch turns it to its Java transcoder.
        com.facebook.imagepipeline.core.NativeCodeSetup.setUseNativeCode(false)
        // Any MediaStore uri the app resolves now reaches this Gallery instance, and the test
        // reads its saved list.
        val gallery = Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)
        val preview = openChatPicture()
        preview.findViewById<View>(com.soltarex.album.R.id.downloadImageBtn).performClick()
        // Up to 500 rounds of idling and a 20 ms sleep, about 10 s, until exactly one file has
        // bytes. No saved file, or more than one, keeps the loop waiting.
        for (i in 0 until 500) {
            ShadowLooper.idleMainLooper()
            if ((gallery.saved.singleOrNull()?.length() ?: 0L) > 0L) break
            Thread.sleep(20)
        }
        // single fails the test unless exactly one picture was inserted.
        val bytes = gallery.saved.single().readBytes()
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the PNG source must reach the gallery
        // encoded as JPEG.
        assertEquals(0xFF.toByte(), bytes[0])
        assertEquals(0xD8.toByte(), bytes[1])
    }

    @Test
    fun aChatPictureOpensInThePreviewWithTheChatBar() {
        val preview = openChatPicture()
        // Position 0 is the only page, since one Item was opened.
        val photo = findPhoto(preview.recyclerView!!.findViewHolderForAdapterPosition(0)!!.itemView)
        assertNotNull(photo!!.drawable)
        // The PhotoView's tag must be the absolute path of the PNG that openChatPicture wrote.
        assertEquals(File(preview.cacheDir, "chat.png").absolutePath, photo.tag)
        val bar = preview.findViewById<ChatImagePreviewBottomBar>(com.soltarex.album.R.id.chatPreviewBottomBar)
        assertEquals(View.VISIBLE, bar.visibility)
    }

    @Test
    fun aTapOnThePictureHidesTheChatBarAndASecondShowsItAgain() {
        val preview = openChatPicture()
        val photo = findPhoto(preview.recyclerView!!.findViewHolderForAdapterPosition(0)!!.itemView)!!
        val bar = preview.findViewById<ChatImagePreviewBottomBar>(com.soltarex.album.R.id.chatPreviewBottomBar)
        // tap waits out the double-tap window, so each tap counts as a single tap on its own.
        tap(photo)
        assertEquals(View.GONE, bar.visibility)
        tap(photo)
        assertEquals(View.VISIBLE, bar.visibility)
    }

    /** A finger down and up on the view's middle, then the wait that tells a tap from a double tap. */
    /** A video the picker previews plays on the video SDK's player (its engine a stand-in here): the page shows its length. */
    @Test
    fun aVideoOpensInThePreviewOnItsPlayer() {
        val file = File(ApplicationProvider.getApplicationContext<android.app.Application>().cacheDir, "clip.mp4")
        file.writeBytes(ByteArray(16))
        // 65000 ms is 1 min 5 s, so the length label must end in ":05".
        val item = Item().apply { path = file.absolutePath; cachedDuration = 65000 }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PreviewLauncher.openPreview(host, listOf(item), View(host), 0, "album")
        val preview = Robolectric.buildActivity(MaterialPreviewActivity::class.java, Routes.nextStarted()).setup().get()
        ShadowLooper.idleMainLooper()
        // The cast fails the test if position 0 is bound as any other kind of page.
        val page = preview.recyclerView!!.findViewHolderForAdapterPosition(0) as MaterialPreviewAdapterV2.VideoPreviewHolderV2
        assertTrue(page.durationText.text.endsWith(":05"))
        assertNotNull(page.videoPlayView.playerView!!.player)
    }

    /** On a phone set to a half-hour time zone the video's labels still read its length: 0:00 of 1:05. */
    @Test
    fun aVideosTimeLabelsReadTheSameInAHalfHourTimeZone() {
        val zone = java.util.TimeZone.getDefault()
        // Kolkata is five and a half hours ahead of UTC. A length turned into a clock time in the
        // default zone would be off by 30 minutes and fail both checks below.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Kolkata"))
        try {
            val file = File(ApplicationProvider.getApplicationContext<android.app.Application>().cacheDir, "clip.mp4")
            file.writeBytes(ByteArray(16))
            val item = Item().apply { path = file.absolutePath; cachedDuration = 65000 }
            val host = Robolectric.buildActivity(Activity::class.java).setup().get()
            PreviewLauncher.openPreview(host, listOf(item), View(host), 0, "album")
            val preview = Robolectric.buildActivity(MaterialPreviewActivity::class.java, Routes.nextStarted()).setup().get()
            ShadowLooper.idleMainLooper()
            val page = preview.recyclerView!!.findViewHolderForAdapterPosition(0) as MaterialPreviewAdapterV2.VideoPreviewHolderV2
            // Progress starts at 00:00, and the length of 65000 ms reads 01:05; both labels are
            // zero-padded minutes and seconds.
            assertEquals("00:00", page.progressText.text.toString())
            assertEquals("01:05", page.durationText.text.toString())
        } finally {
            // The default zone is JVM-wide, so it is put back even when an assertion fails, before
            // later tests run.
            java.util.TimeZone.setDefault(zone)
        }
    }

    /** A mostly downward drag on a video's seek bar is left to the page around it: the seek bar lets its parent take the drag. */
    @Test
    fun aMostlyVerticalDragOnTheSeekBarIsLeftToItsParent() {
        // The AppCompat seek bar reads AppCompat theme attributes, so the plain application
        // context is wrapped in that theme.
        val context = android.view.ContextThemeWrapper(ApplicationProvider.getApplicationContext(), androidx.appcompat.R.style.Theme_AppCompat)
        // This stays null unless the seek bar calls requestDisallowInterceptTouchEvent. Asserting
        // false means the seek bar must actively call it with false, not merely leave the parent
        // alone.
        var disallowed: Boolean? = null
        val parent = object : android.widget.FrameLayout(context) {
            // Only the latest request is kept, so the last call during the move decides the
            // result.
            override fun requestDisallowInterceptTouchEvent(disallow: Boolean) { disallowed = disallow }
        }
        val seekBar = NestedAppCompatSeekBar(context, null)
        parent.addView(seekBar, 200, 40)
        val time = android.os.SystemClock.uptimeMillis()
        seekBar.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, 100f, 20f, 0))
        // 50 ms later the finger is 6 px right of and 60 px below where it went down: a mostly
        // vertical drag. It is delivered even though y=80 lies below the 40 px bar.
        seekBar.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 50, android.view.MotionEvent.ACTION_MOVE, 106f, 80f, 0))
        assertEquals(false, disallowed)
    }

    /** A two-finger pinch zooms the page by how far the fingers spread: from 400 px apart to 600, one and a half times. */
    @Test
    fun aPinchZoomsThePageByTheFingersSpread() {
        val preview = openChatPicture()
        val page = preview.touchLayout!!
        val x = page.width / 2f
        val y = page.height / 2f
        val time = android.os.SystemClock.uptimeMillis()
        // Builds one multi-touch event with a finger at each given x, all on the page's middle
        // line, with pointer ids 0, 1 and so on in order.
        fun fingers(action: Int, vararg xs: Float): android.view.MotionEvent {
            val ids = xs.indices.map { android.view.MotionEvent.PointerProperties().apply { id = it; toolType = android.view.MotionEvent.TOOL_TYPE_FINGER } }
            val at = xs.map { android.view.MotionEvent.PointerCoords().apply { this.x = it; this.y = y; pressure = 1f; size = 1f } }
            return android.view.MotionEvent.obtain(time, time, action, xs.size, ids.toTypedArray(), at.toTypedArray(), 0, 0, 1f, 1f, 0, 0, 0, 0)
        }
        page.dispatchTouchEvent(fingers(android.view.MotionEvent.ACTION_DOWN, x - 150))
        // The second finger's down carries pointer index 1 in its action bits; the fingers start
        // 300 px apart.
        page.dispatchTouchEvent(fingers(android.view.MotionEvent.ACTION_POINTER_DOWN or (1 shl android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 150, x + 150))
        // Each move widens the gap by 100 px around the same centre, so only the span changes and
        // the focus stays put.
        for (spread in listOf(400f, 500f, 600f)) {
            page.dispatchTouchEvent(fingers(android.view.MotionEvent.ACTION_MOVE, x - spread / 2, x + spread / 2))
        }
        assertEquals(1.5f, page.scaleX, 0.01f)
    }

    /**
     * Sends a finger down and up at the view's middle, 50 ms apart. It then runs 1 s of looper
     * time so that a delayed single-tap callback fires once the double-tap timeout has passed.
     */
    private fun tap(view: View) {
        val time = android.os.SystemClock.uptimeMillis()
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 50, action, view.width / 2f, view.height / 2f, 0))
        }
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
    }

    /**
     * Opens the chat PNG as the chat does and returns the preview Activity. It idles for up to 50
     * rounds with 20 ms sleeps while the picture decodes, and returns even if no drawable came,
     * which leaves the callers' checks to fail.
     */
    private fun openChatPicture(): MaterialPreviewActivity {
        val file = File(ApplicationProvider.getApplicationContext<android.app.Application>().cacheDir, "chat.png")
        ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file)
        val item = Item().apply {
            path = file.absolutePath
            width = 40
            height = 30
        }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Passed as the clicked view; it is never attached to a window.
        val clicked = View(host)

        PreviewLauncher.openPreview(host, listOf(item), clicked, 0, "chat")

        val intent = Routes.nextStarted()!!
        // Fails early if the chat source was routed anywhere but MaterialPreviewActivity.
        assertEquals(MaterialPreviewActivity::class.java.name, intent.component!!.className)
        val preview = Robolectric.buildActivity(MaterialPreviewActivity::class.java, intent).setup().get()
        for (i in 0 until 50) {
            ShadowLooper.idleMainLooper()
            val page = preview.recyclerView!!.findViewHolderForAdapterPosition(0)
            val photo = page?.itemView?.let { findPhoto(it) }
            if (photo?.drawable != null) break
            Thread.sleep(20)
        }
        return preview
    }

    /**
     * Depth-first search for the first PhotoView in the tree, starting with the view itself; it
     * returns null when there is none.
     */
    private fun findPhoto(view: View): PhotoView? {
        if (view is PhotoView) return view
        if (view is android.view.ViewGroup) {
            for (i in 0 until view.childCount) findPhoto(view.getChildAt(i))?.let { return it }
        }
        return null
    }
}
