/*
 * Checks the picked-media row Item under Robolectric. The tests cover the flags it takes from its
 * path's extension, a round trip through a Parcel, and its file length taken from a content
 * provider when the path has no file. They also cover a video duration read through a shadowed
 * metadata retriever. The length test registers the nested provider under the authority of the
 * item's uri, so the item's lookup reaches a one-row cursor. The duration test changes a shared
 * device level and puts it back in a finally block.
 */
package com.soltarex.album

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.media.MediaMetadataRetriever
import android.os.Parcel
import androidx.test.core.app.ApplicationProvider
import app.codec.AppHelper
import com.soltarex.album.api.data.Item
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.io.File

/** A picked media row: its flags from the path, its parcel form, and its length from the provider. */
@RunWith(RobolectricTestRunner::class)
class ItemFileTest {

    /**
     * Answers every query, whatever its uri, projection or selection, with one row whose single
     * "_size" column holds 4321; all writes do nothing.
     */
    class MediaProvider : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
            MatrixCursor(arrayOf("_size")).apply { addRow(arrayOf<Any>(4321L)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun parcelKeepsRowAndDerivesFlags() {
        // The extension here is upper case ".GIF", and the gif flag is still set while image is
        // not.
        val item = Item(7L, "content://media.test/7", "/sdcard/DCIM/a.GIF", 100L, 640, 480)
        assertFalse(item.image)
        assertTrue(item.gif)
        val parcel = Parcel.obtain()
        item.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val back = Item.CREATOR.createFromParcel(parcel)
        // Equality after the round trip shows every field was written and read back in the same
        // order; the flags are then checked again on the copy.
        assertEquals(item, back)
        assertEquals("/sdcard/DCIM/a.GIF", back.path)
        assertTrue(back.gif)
        val video = Item(8L, "", "/sdcard/DCIM/b.mp4", 0L, 0, 0)
        assertTrue(video.image)
        assertFalse(video.gif)
    }

    @Test
    fun lengthFallsBackToTheProviderSizeColumn() {
        Robolectric.setupContentProvider(MediaProvider::class.java, "media.test")
        // Nothing exists at this path, so the length asserted below can only come from the
        // provider's "_size" column, 4321.
        val item = Item(7L, "content://media.test/7", "/nonexistent/a.jpg", 0L, 1, 1)
        item.uri = Uri.parse("content://media.test/7")
        assertEquals(4321L, item.file.length())
    }

    @Test
    fun durationOfAVideoKnownByItsPathIsReadFromItsFile() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.fromFile(File("/sdcard/DCIM/b.mp4"))),
            MediaMetadataRetriever.METADATA_KEY_DURATION, "4500")
        // Durations are read on the strongest devices only.
        val level = AppHelper.getDeviceInfo(app).level
        // The level belongs to device info the whole app shares, so it is saved here and restored
        // in finally for the tests that follow.
        val old = level.value
        level.value = 4
        try {
            assertEquals(4500L, Item(8L, "", "/sdcard/DCIM/b.mp4", 0L, 0, 0).retrieveDuration())
        } finally {
            level.value = old
        }
    }
}
