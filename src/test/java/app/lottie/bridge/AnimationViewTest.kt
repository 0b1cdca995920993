/*
 * Checks the React Native animation view and its image loading. The first test opens a campus RN
 * page and takes `AnimationViewManager` from the page's own view managers. It serves a minimal
 * animation from the backend, creates a view with URL, loop and speed props, and waits for the
 * composition. The second test gives two configs their own fallback folders, each holding an image
 * with the same file name, and fetches that image through each one's image delegate.
 */
package app.lottie.bridge

import android.app.Application
import android.graphics.Bitmap
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieImageAsset
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewManagerRegistry
import com.lorvodex.xhsreactnative.ui.XhsReactActivity
import com.lorvodex.xhsreactnative.ui.openCampusRnPage
import com.soltarex.chat.awaitTrue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** An RN page's animation view (LottieAnimationView) is made by its manager, which applies the properties JS sets. */
@RunWith(RobolectricTestRunner::class)
class AnimationViewTest {

    @Test
    fun rnPageAnimationViewLoadsItsUrlsAnimationWithTheLoopAndSpeedItsPropertiesSay() {
        val context = openCampusRnPage() as ReactApplicationContext
        val page = context.currentActivity as XhsReactActivity
        // The manager is looked up by its JS view name in the registry built from this page's
        // instance manager.
        val manager = ViewManagerRegistry(page.reactView!!.getReactInstanceManager()!!.getOrCreateViewManagers(context))
            .get("LottieAnimationView") as AnimationViewManager
        // A minimal animation of 60 frames at 30 fps with no layers, enough for a composition to
        // load.
        Backend.route("GET", "/files/wave.json") { """{"v":"5.7.4","fr":30,"ip":0,"op":60,"w":100,"h":100,"layers":[]}""".toByteArray() }
        val props = Arguments.createMap().apply {
            // `Backend.start()` returns the base address that the served file path is appended to.
            putString("sourceURL", Backend.start() + "files/wave.json")
            putBoolean("loop", true)
            putDouble("speed", 2.0)
        }
        // Tag 7 and these props are handled as JS would pass them when it creates the view.
        val view = manager.createView(7, ThemedReactContext(context, page), props) as LottieAnimationView

        // The animation is fetched from the URL asynchronously, so the test waits for it.
        awaitTrue("composition loaded") { view.composition != null }
        // Robolectric plays an endless loop a bounded number of times.
        assertNotEquals(0, view.repeatCount)
        // The `speed` prop of 2.0 is applied unchanged.
        assertEquals(2f, view.speed)
    }

    @Test
    fun twoBundlesWithAnImageOfTheSameNameEachGetTheirOwn() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Each bundle gets its own `images/img_0.png`, a 2×2 PNG, under its own cache folder.
        val delegates = listOf("red", "blue").map { bundle ->
            val images = File(app.cacheDir, "$bundle/images").apply { mkdirs() }
            File(images, "img_0.png").outputStream().use { Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            // Only the delegate is kept. It resolves images against the bundle's `fallbackPath`.
            AnimationViewConfig(LottieAnimationView(app), null).apply { fallbackPath = File(app.cacheDir, bundle).path }.imageDelegate
        }
        // Both delegates look up the same file name in the same relative folder.
        val asset = LottieImageAsset(2, 2, "image_0", "img_0.png", "images/")

        val first = delegates[0].fetchBitmap(asset)
        assertNotNull(first)
        // The two bundles yield different bitmap objects, so an image with the same name is not
        // shared between them.
        assertNotSame(first, delegates[1].fetchBitmap(asset))
    }
}
