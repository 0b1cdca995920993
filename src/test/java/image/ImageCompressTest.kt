package image

import android.app.Application
import android.graphics.BitmapFactory
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/**
 * The rule the composer's and chat's image uploads rest on: a photo whose short side passes 1440 px
 * is scaled down to a short side of 1440 into a new file; a smaller one goes as it is; a file that
 * is no image fails.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageCompressTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun jpeg(name: String, width: Int, height: Int): File {
        val file = File(app.cacheDir, name)
        ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file)
        return file
    }

    @Test
    fun aLargePhotoIsScaledToAShortSideOf1440AndASmallOneIsKept() = runBlocking {
        val big = ImageCompressHelper.compressImageIfNeeded(jpeg("big.jpg", 2880, 2000).path).getOrThrow()
        assertTrue(big.isCompressed)
        assertEquals(2073 to 1440, big.width to big.height)
        assertNotEquals(File(app.cacheDir, "big.jpg").path, big.compressedPath)
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(big.compressedPath, bounds)
        assertEquals(2073 to 1440, bounds.outWidth to bounds.outHeight)

        val small = jpeg("small.jpg", 800, 600)
        val kept = ImageCompressHelper.compressImageIfNeeded(small.path).getOrThrow()
        assertFalse(kept.isCompressed)
        assertEquals(small.path, kept.compressedPath)
    }

    @Test
    fun aFileThatIsNoImageFails() = runBlocking {
        val text = File(app.cacheDir, "note.jpg").apply { writeText("not an image") }
        assertTrue(ImageCompressHelper.compressImageIfNeeded(text.path).isFailure)
    }
}
