/*
 * Tests the photo edit page's text tool. Each test nests the page under a plain fragment tagged
 * camera, adds it as camera_edit with a 40×30 PNG passed as photo_uri, and waits for the editor's
 * source bitmap before touching any control. Add text shows an overlay with an edit field tracked
 * by the panel controller. Done hides the overlay and either leaves the field on the photo
 * container or drops it when it is blank.
 */
package com.soltarex.post

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.soltarex.feed.waitFor
import com.soltarex.post.fragment.PhotoEditFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.io.FileOutputStream

/**
 * The photo edit page, hosted as the camera page hosts it after a shot (nothing in the app hosts the
 * camera page): a text added to the photo keeps the picked colour once done; a text left blank is
 * taken off again.
 */
@RunWith(RobolectricTestRunner::class)
class PhotoEditPageTest {

    /**
     * Returns only after waitFor sees a non-null source bitmap, so callers act on a loaded photo.
     */
    private fun openPage(): PhotoEditFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val photo = File(activity.cacheDir, "shot.png")
        FileOutputStream(photo).use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val camera = Fragment()
        // The empty host fragment provides the child fragment manager the page is committed into.
        activity.supportFragmentManager.beginTransaction().add(camera, "camera").commitNow()
        val page = PhotoEditFragment().apply { arguments = Bundle().apply { putString("photo_uri", Uri.fromFile(photo).toString()) } }
        camera.childFragmentManager.beginTransaction().add(page, "camera_edit").commitNow()
        waitFor { page.editor.sourceBitmap }
        return page
    }

    @Test
    fun addedTextStaysOnThePhotoInThePickedColour() {
        val page = openPage()
        val binding = page.binding!!
        binding.btnAddText.performClick()
        assertEquals(View.VISIBLE, binding.textEditOverlay.visibility)
        // One tap on add text creates exactly one tracked edit field.
        val text = page.panelController.editTexts.single()
        text.setText("Finals week")
        // Palette child 2 pairs with colorOptions[2], the colour the text must end up in.
        binding.colorPaletteContainer.getChildAt(2).performClick()
        binding.tvTextDone.performClick()

        assertEquals(View.GONE, binding.textEditOverlay.visibility)
        // After Done the field has been moved into the photo container.
        assertSame(binding.photoContainer, text.parent)
        assertEquals(page.panelController.colorOptions[2].color, text.currentTextColor)
    }

    @Test
    fun aTextLeftBlankIsTakenOff() {
        val page = openPage()
        page.binding!!.btnAddText.performClick()
        // Done is tapped with nothing typed into the new field.
        page.binding!!.tvTextDone.performClick()
        assertTrue(page.panelController.editTexts.isEmpty())
    }
}
