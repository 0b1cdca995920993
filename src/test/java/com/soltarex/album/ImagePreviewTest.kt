package com.soltarex.album

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import app.avatar.AvatarCropResultEvent
import com.soltarex.album.uidepend.avatar.AvatarImagePreviewActivity
import com.soltarex.album.uidepend.single.SingleImagePreviewActivity
import eventbus.RxBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import singleimage.SingleImageResultEvent
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** The picker's avatar and single-image previews, started by their intents, confirmed by a tap. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImagePreviewTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun photo(): File {
        val file = File(app.cacheDir, "photo.png")
        ImageIO.write(BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "png", file)
        return file
    }

    private fun confirm(activity: android.app.Activity) {
        activity.findViewById<Button>(R.id.btn_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun avatarConfirmSavesTheCircleCropAndPostsIt() {
        val events = RxBus.observe(AvatarCropResultEvent::class.java).test()
        val intent = Intent(app, AvatarImagePreviewActivity::class.java).putExtra("extra_image_path", photo().path)
        val activity = Robolectric.buildActivity(AvatarImagePreviewActivity::class.java, intent).setup().get()

        confirm(activity)

        events.assertValueCount(1)
        val cropped = File(events.values()[0].croppedImagePath)
        assertTrue(cropped.name.startsWith("cropped_avatar_"))
        assertTrue(cropped.length() > 0)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun avatarWithoutAnImageReportsTheFailureAndStays() {
        val events = RxBus.observe(AvatarCropResultEvent::class.java).test()
        val activity = Robolectric.buildActivity(AvatarImagePreviewActivity::class.java,
            Intent(app, AvatarImagePreviewActivity::class.java)).setup().get()

        confirm(activity)

        events.assertNoValues()
        assertEquals("图片处理失败", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun singleImageConfirmPostsASavedImage() {
        val events = RxBus.observe(SingleImageResultEvent::class.java).test()
        val intent = Intent(app, SingleImagePreviewActivity::class.java).putExtra("extra_image_path", photo().path)
        val activity = Robolectric.buildActivity(SingleImagePreviewActivity::class.java, intent).setup().get()

        confirm(activity)

        events.assertValueCount(1)
        assertTrue(File(events.values()[0].selectImagePath).length() > 0)
        assertTrue(activity.isFinishing)
    }
}
