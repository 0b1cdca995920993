package com.soltarex.album

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.MotionEvent
import android.widget.Button
import android.widget.ImageView
import com.soltarex.album.uidepend.imagesegment.ImageSegmentPreviewActivity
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
import com.soltarex.feed.waitFor

/**
 * The picker's avatar and single-image previews, started by their intents, confirmed by a tap; the
 * image cut-out preview (no launcher in the app), started by its intent on a picture's uri.
 */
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

    /** The cut-out page on the picture, saved under name, to be cropped by hand. */
    private fun handCropPage(name: String, picture: BufferedImage): ImageSegmentPreviewActivity {
        val file = File(app.cacheDir, name)
        ImageIO.write(picture, "png", file)
        val intent = Intent(app, ImageSegmentPreviewActivity::class.java).putExtra("extra_image_path", file.path)
            .putExtra("extra_auto_crop", false)
        val activity = Robolectric.buildActivity(ImageSegmentPreviewActivity::class.java, intent).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** A 1600x400 picture, blue in the columns given and red elsewhere. */
    private fun band(blue: IntRange) = BufferedImage(1600, 400, BufferedImage.TYPE_INT_RGB).apply {
        for (x in 0 until 1600) for (y in 0 until 400) setRGB(x, y, if (x in blue) 0x0000FF else 0xFF0000)
    }

    /** The square the page cut, which it keeps in its bitmap field. */
    private fun cropped(activity: ImageSegmentPreviewActivity) =
        ImageSegmentPreviewActivity::class.java.getDeclaredField("bitmap").apply { isAccessible = true }.get(activity) as Bitmap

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

    @Test
    fun singleImageWhoseSaveFailsReportsItAndStays() {
        val events = RxBus.observe(SingleImageResultEvent::class.java).test()
        val intent = Intent(app, SingleImagePreviewActivity::class.java).putExtra("extra_image_path", photo().path)
        val activity = Robolectric.buildActivity(SingleImagePreviewActivity::class.java, intent).setup().get()
        // A plain file where the cache's image folder goes, so the save cannot make the folder.
        val blocker = File(app.externalCacheDir ?: app.cacheDir, "Image")
        blocker.deleteRecursively()
        blocker.writeText("")

        try {
            confirm(activity)
        } finally {
            blocker.delete()
        }

        events.assertNoValues()
        assertEquals("图片保存失败", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun theCutOutPreviewShowsThePictureWithItsBackgroundCutAway() {
        val file = File(app.cacheDir, "mug.png")
        val picture = BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 80) for (y in 0 until 60) picture.setRGB(x, y, if (x in 30..49 && y in 20..39) 0xCC2222 else 0xFFFFFF)
        ImageIO.write(picture, "png", file)
        val intent = Intent(app, ImageSegmentPreviewActivity::class.java).putExtra("extra_uri_str", Uri.fromFile(file).toString())
        val activity = Robolectric.buildActivity(ImageSegmentPreviewActivity::class.java, intent).setup().get()

        val result = waitFor { activity.findViewById<ImageView>(R.id.iv_segment_result)?.drawable as? BitmapDrawable }.bitmap
        assertEquals(Color.TRANSPARENT, result.getPixel(2, 2))
        assertEquals(0xFFCC2222.toInt(), result.getPixel(40, 30))
        assertTrue(app.cacheDir.listFiles()!!.any { it.name.startsWith("segment_") && it.name.endsWith(".png") })
    }

    /** Auto crop on a picture's path alone (no uri, no media id): the page crops the picture to its subject. */
    @Test
    fun theAutoCropCropsThePictureAtItsPath() {
        val file = File(app.cacheDir, "cup.png")
        val picture = BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 80) for (y in 0 until 60) picture.setRGB(x, y, if (x in 30..49 && y in 20..39) 0xCC2222 else 0xFFFFFF)
        ImageIO.write(picture, "png", file)
        val intent = Intent(app, ImageSegmentPreviewActivity::class.java).putExtra("extra_image_path", file.path)
        val activity = Robolectric.buildActivity(ImageSegmentPreviewActivity::class.java, intent).setup().get()

        val result = waitFor { activity.findViewById<ImageView>(R.id.iv_segment_result)?.drawable as? BitmapDrawable }.bitmap
        assertEquals(20, result.width)
        assertEquals(20, result.height)
        assertFalse(activity.isFinishing)
    }

    /**
     * The hand crop of a picture four times as wide as high, zoomed in by a double tap (five times the
     * fitted size) and dragged left by an eighth of the view: the mask, the view's width, covers 320
     * picture pixels there, 40 right of the middle, so the square cut is columns 680 to 999.
     */
    @Test
    fun theHandCropCutsTheSquareUnderTheMaskInPicturePixels() {
        val activity = handCropPage("band.png", band(680..999))
        val photoView = activity.findViewById<android.view.View>(R.id.photo_view)
        val (x, y, drag) = Triple(photoView.width / 2f, photoView.height / 2f, photoView.width / 8f)
        for ((time, action, at) in listOf(Triple(0L, MotionEvent.ACTION_DOWN, x), Triple(50L, MotionEvent.ACTION_UP, x),
            Triple(150L, MotionEvent.ACTION_DOWN, x), Triple(200L, MotionEvent.ACTION_UP, x),
            Triple(1000L, MotionEvent.ACTION_DOWN, x), Triple(1020L, MotionEvent.ACTION_MOVE, x - drag), Triple(1040L, MotionEvent.ACTION_UP, x - drag))) {
            photoView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at, y, 0))
        }

        confirm(activity)

        val cropped = cropped(activity)
        assertEquals(320, cropped.width)
        assertEquals(Color.BLUE, cropped.getPixel(1, 160))
        assertEquals(Color.BLUE, cropped.getPixel(318, 160))
    }

    /** The hand crop of a picture four times as wide as high, at its fitted size: the square is its height, in its middle. */
    @Test
    fun theHandCropOfAFittedPictureCutsItsMiddle() {
        val activity = handCropPage("middle.png", band(600..999))

        confirm(activity)

        val cropped = cropped(activity)
        assertEquals(400, cropped.width)
        assertEquals(Color.BLUE, cropped.getPixel(1, 200))
        assertEquals(Color.BLUE, cropped.getPixel(398, 200))
    }

    /** The hand crop confirmed on a wide, low picture: the square is cut within the picture and the page stays. */
    @Test
    fun theHandCropOfAWideLowPictureIsCutWithinIt() {
        val activity = handCropPage("strip.png", BufferedImage(800, 100, BufferedImage.TYPE_INT_RGB))

        confirm(activity)

        assertFalse(activity.isFinishing)
    }
}
