/*
 * Drives the camera post page from shutter to publish inside a bare FragmentActivity. The preview
 * child fragment's shutter fires an image-capture intent, and the test plays the camera by writing
 * a PNG to the requested output file and returning RESULT_OK. The page then swaps in the photo
 * edit child fragment and switches the activity-scoped PostSharedViewModel's panel state.
 * buildSendPostRequest returns null before any photo, and one image request once the edit page has
 * loaded its bitmap.
 */
package com.soltarex.post

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.soltarex.entitys.ImageModel
import com.soltarex.feed.waitFor
import com.soltarex.post.fragment.CameraFragment
import com.soltarex.post.fragment.PhotoEditFragment
import com.soltarex.post.viewmodel.PostSharedViewModel
import java.io.File
import kotlinx.coroutines.runBlocking
import model.PanelState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The camera post page, hosted directly (nothing in the app hosts it): the shutter's photo opens the photo edit page, and the edited photo is what the page posts. */
@RunWith(RobolectricTestRunner::class)
class CameraPageTest {

    @Test
    fun theShutterTakesAPhotoWithTheSystemCameraAndTheEditPageOpensOnIt() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = CameraFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // Before any shot there is nothing to post, so the request is null.
        assertNull(runBlocking { page.buildSendPostRequest() })

        val preview = page.childFragmentManager.findFragmentByTag("camera_preview")!!
        preview.requireView().findViewById<View>(com.soltarex.campus.R.id.btnShutter).performClick()
        // Robolectric records the started intent rather than launching a camera, so the action and
        // the EXTRA_OUTPUT uri are read from it.
        val camera = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        val output = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The camera writes its photo where it was asked to.
        val shot = File(activity.externalCacheDir, output.lastPathSegment!!)
        // A 40×30 bitmap compressed as PNG gives the edit page a real, decodable file at the
        // requested path.
        shot.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Answering the same intent with RESULT_OK routes the result back to the page. Idling the
        // looper then lets the swap to the edit fragment commit.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()

        val edit = page.childFragmentManager.findFragmentByTag("camera_edit") as PhotoEditFragment
        // The edit page receives the shot as a file uri string under photo_uri, the same file
        // written above.
        assertEquals(Uri.fromFile(shot).toString(), edit.requireArguments().getString("photo_uri"))
        // With the edit page open, the shared panel state is BACK.
        assertEquals(PanelState.BACK, ViewModelProvider(activity)[PostSharedViewModel::class.java].panelState.value)

        // Published as the post screen publishes a page: the edited photo exported as an image.
        waitFor { edit.editor.sourceBitmap }
        shadowOf(Looper.getMainLooper()).idle()
        // The request carries exactly one picture, typed as an image, whose url is a file path
        // with non-empty content.
        val image = runBlocking { page.buildSendPostRequest() }!!.images!!.single()
        assertEquals(ImageModel.TYPE_IMAGE, image.type)
        assertTrue(File(Uri.parse(image.url).path!!).length() > 0)
    }
}
