/*
 * Drives TextFragment inside a bare FragmentActivity and checks what buildSendPostRequest
 * produces. One test saves a theme index before the page opens, then types text and picks a font
 * chip. It builds the request, hands it to CampusPostSessionUploader, and reads the font fields
 * off the stored post. The other test shows that whitespace-only text yields null.
 */
package com.soltarex.post

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import backend.Backend
import campus.upload.CampusPostSessionUploader
import com.soltarex.feed.findText
import com.soltarex.post.databinding.FragmentTextBinding
import com.soltarex.post.fragment.TextFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import storage.KvStore

/**
 * The text post page, hosted directly (nothing in the app hosts it): the typed text with the picked
 * font and the saved background goes out through the post upload session and the server keeps it;
 * blank text builds no post.
 */
@RunWith(RobolectricTestRunner::class)
class TextPostPageTest {

    private fun openPage(): Pair<TextFragment, FragmentActivity> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = TextFragment()
        // commitNow attaches the fragment synchronously, so requireView works as soon as this
        // returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        return page to activity
    }

    @Test
    fun typedTextIsPostedWithItsFontAndBackground() {
        // The saved index is written before openPage. It is the only background input, so the
        // color and fill mode asserted below come from theme 2.
        KvStore.getDefault().putInt2("post_text_theme_index", 2)
        val (page, activity) = openPage()
        val binding = FragmentTextBinding.bind(page.requireView())
        binding.etTextInput.setText("Sunset over the lake")
        findText(binding.fontItemContainer, "Antonio")!!.performClick()
        // Runs the work the click posted to the main looper before the request is built.
        shadowOf(Looper.getMainLooper()).idle()

        val request = runBlocking { page.buildSendPostRequest() }!!
        // The empty lambda ignores the uploader's callback; the outcome is read from the Backend
        // posts table instead.
        runBlocking { CampusPostSessionUploader(activity.application).startUploading("text-1", request) {} }
        // single also fails if the same text was stored twice.
        val font = Backend.table("posts").single { it.get("context").asString == "Sunset over the lake" }.getAsJsonObject("text_font")
        assertEquals("Antonio", font.get("font_family").asString)
        assertEquals("#FFFFFFBC", font.get("color").asString)
        assertEquals("gradient", font.get("fill_mode").asString)
    }

    @Test
    fun blankTextBuildsNoPost() {
        val (page, _) = openPage()
        FragmentTextBinding.bind(page.requireView()).etTextInput.setText("   ")
        // Three spaces count as blank, so no request is built.
        assertNull(runBlocking { page.buildSendPostRequest() })
    }
}
