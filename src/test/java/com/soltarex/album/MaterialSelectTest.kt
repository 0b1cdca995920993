package com.soltarex.album

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.soltarex.album.api.data.Item
import com.soltarex.campus.Routes
import com.soltarex.album.select.core.MaterialSelectActivity
import com.soltarex.post.activity.CampusPostActivity
import com.therouter.router.Navigator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * The composer's "add picture" opens the album picker on the device's media (MediaStore); the
 * picture picked there comes back to the composer under "album_select_result".
 */
@RunWith(RobolectricTestRunner::class)
class MaterialSelectTest {

    /** The media store: every query answers the pictures' rows in the columns it asks for. */
    class MediaProvider : ContentProvider() {
        val rows = ArrayList<Map<String, Any?>>()
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor {
            val cursor = MatrixCursor(projection!!)
            rows.forEach { row -> cursor.addRow(projection.map { row[it] }) }
            return cursor
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    private fun picture(dir: File, id: Long, name: String): Map<String, Any?> {
        val file = File(dir, name)
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return mapOf(
            MediaStore.MediaColumns._ID to id, MediaStore.MediaColumns.DISPLAY_NAME to name,
            MediaStore.MediaColumns.DATA to file.path, MediaStore.MediaColumns.MIME_TYPE to "image/png",
            MediaStore.MediaColumns.SIZE to file.length(), MediaStore.MediaColumns.WIDTH to 8, MediaStore.MediaColumns.HEIGHT to 8,
            MediaStore.MediaColumns.DATE_ADDED to id, MediaStore.MediaColumns.DATE_MODIFIED to id, MediaStore.MediaColumns.DATE_TAKEN to id,
            MediaStore.MediaColumns.BUCKET_ID to "camera", MediaStore.MediaColumns.BUCKET_DISPLAY_NAME to "Camera",
            MediaStore.Files.FileColumns.MEDIA_TYPE to MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE,
        )
    }

    @Test
    fun theComposersAddPictureOpensThePickerAndThePickedPictureComesBack() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val dir = File(app.cacheDir, "DCIM").apply { mkdirs() }
        val provider = Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
        provider.rows += picture(dir, 2, "beach.png")
        provider.rows += picture(dir, 1, "lake.png")
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO")

        val navigator = Navigator("campusx://post/")
        navigator.extras.putInt("category_id", 7)
        navigator.navigation()
        val composer = Robolectric.buildActivity(CampusPostActivity::class.java, Routes.nextStarted()!!).setup().get()
        composer.binding.albumBtn.performClick()
        val started = shadowOf(composer).nextStartedActivityForResult
        assertEquals(MaterialSelectActivity::class.java.name, started.intent.component!!.className)

        val picker = Robolectric.buildActivity(MaterialSelectActivity::class.java, started.intent).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val grid = findGrid(picker.window.decorView)!!
        // The capture cell, then the pictures, newest first.
        assertEquals(3, grid.adapter!!.itemCount)
        grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.selectableLayout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        picker.findViewById<View>(R.id.rl_virtual_go_next).performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        val result = shadowOf(picker).resultIntent
        val items = result.getParcelableArrayListExtra<Item>("album_select_result")!!
        assertEquals(listOf(File(dir, "beach.png").path), items.map { it.path })

        shadowOf(composer).receiveResult(started.intent, Activity.RESULT_OK, result)
        assertEquals(listOf(File(dir, "beach.png").path), composer.imageAdapter.images.map { it.path })
    }

    private fun findGrid(view: View): RecyclerView? {
        if (view is com.soltarex.album.select.ui.recyclerview.MaterialLoadMoreRecyclerView && view.isShown) return view
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) findGrid(view.getChildAt(i))?.let { return it }
        return null
    }
}
