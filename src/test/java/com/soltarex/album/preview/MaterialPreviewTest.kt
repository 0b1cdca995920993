package com.soltarex.album.preview

import android.app.Activity
import android.view.View
import album.preview.PreviewLauncher
import androidx.test.core.app.ApplicationProvider
import com.soltarex.album.api.data.Item
import com.soltarex.album.preview.view.ChatImagePreviewBottomBar
import com.soltarex.album.preview.view.MaterialPreviewActivity
import com.soltarex.album.preview.view.PhotoView
import com.soltarex.campus.Routes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
 * source. The preview shows that picture and, for the chat, its bottom bar.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MaterialPreviewTest {

    @Test
    fun aChatPictureOpensInThePreviewWithTheChatBar() {
        val file = File(ApplicationProvider.getApplicationContext<android.app.Application>().cacheDir, "chat.png")
        ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file)
        val item = Item().apply {
            path = file.absolutePath
            width = 40
            height = 30
        }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val clicked = View(host)

        PreviewLauncher.openPreview(host, listOf(item), clicked, 0, "chat")

        val intent = Routes.nextStarted()!!
        assertEquals(MaterialPreviewActivity::class.java.name, intent.component!!.className)
        val preview = Robolectric.buildActivity(MaterialPreviewActivity::class.java, intent).setup().get()
        for (i in 0 until 50) {
            ShadowLooper.idleMainLooper()
            val page = preview.recyclerView!!.findViewHolderForAdapterPosition(0)
            val photo = page?.itemView?.let { findPhoto(it) }
            if (photo?.drawable != null) break
            Thread.sleep(20)
        }
        val photo = findPhoto(preview.recyclerView!!.findViewHolderForAdapterPosition(0)!!.itemView)
        assertNotNull(photo!!.drawable)
        assertEquals(file.absolutePath, photo.tag)
        val bar = preview.findViewById<ChatImagePreviewBottomBar>(com.soltarex.album.R.id.chatPreviewBottomBar)
        assertEquals(View.VISIBLE, bar.visibility)
    }

    private fun findPhoto(view: View): PhotoView? {
        if (view is PhotoView) return view
        if (view is android.view.ViewGroup) {
            for (i in 0 until view.childCount) findPhoto(view.getChildAt(i))?.let { return it }
        }
        return null
    }
}
