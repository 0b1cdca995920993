/*
 * Starts QrCodeScannerActivityV2 with camera permission and drives its paths. These are the
 * my-card button, an album picture delivered through RxBus as a SingleImageResultEvent, direct
 * onResult calls with scanned text, the surface-preview start and an unreadable picture. Short
 * links are seeded into Backend's share_links table before the scanner opens. Outcomes are read
 * from LinkRecorder, Routes.nextStarted, TopToast.currentToast and isFinishing.
 */
package com.soltarex.scanner.scanner

import android.Manifest
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.scanner.camera.QrCodeResult
import backend.Backend
import com.google.gson.JsonObject
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.soltarex.album.select.core.MaterialSelectActivity
import com.soltarex.campus.Routes
import com.soltarex.feed.poi.detail.PoiDetailActivity
import com.soltarex.utils.view.TopToast
import eventbus.RxBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import singleimage.SingleImageResultEvent
import java.io.File

/**
 * The QR scanner, started by its intent (no page of the app starts it): a QR code picked from the
 * album is read and its short link opens the page it stands for; a dead link is refused with the
 * server's message.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QrCodeScannerTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() {
            // Started once for the class, before any test builds a scanner.
            Backend.start()
        }
    }

    /**
     * A getter, so each use reads the current test's application.
     */
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    private fun scanner(): QrCodeScannerActivityV2 {
        // Granted before setup, so the activity has camera permission when it starts.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        return Robolectric.buildActivity(QrCodeScannerActivityV2::class.java, Intent(app, QrCodeScannerActivityV2::class.java)).setup().get()
    }

    /** A picture holding the QR code of the text, as the album hands it over. */
    private fun qrPicture(text: String): File {
        // A 240 by 240 bit matrix; each set cell becomes one black pixel below, the rest white.
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240)
        val bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888)
        for (x in 0 until 240) for (y in 0 until 240) bitmap.setPixel(x, y, if (matrix.get(x, y)) Color.BLACK else Color.WHITE)
        // Named by the text's hash, so the same text always writes to the same file.
        val file = File(app.cacheDir, "qr-${text.hashCode()}.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    private fun idleUntil(done: () -> Boolean) {
        // Gives up after five seconds without failing; the caller's asserts then report the miss.
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            // Each pass runs queued main-thread work, then sleeps so other threads can post more.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** The backend's short link https://s.shortlink.example/s/<token> to the place poiId. */
    private fun shortLinkToPlace(poiId: String, token: String) {
        val links = Backend.table("share_links")
        synchronized(links) {
            links.add(JsonObject().apply {
                addProperty("scene", 3)
                // Scene 3 with a poi_id target makes the token resolve to that place, as the album
                // test checks.
                addProperty("target", "poi_id=$poiId")
                addProperty("short_url", "https://s.shortlink.example/s/$token")
                addProperty("token", token)
            })
        }
    }

    @Test
    fun myCardButtonOpensTheAddFriendCardPageAndCloses() {
        val activity = scanner()

        // Cleared first, so the assertion sees only the link from this click.
        com.soltarex.account.LinkRecorder.links.clear()
        activity.binding.llMyPhoto.performClick()

        // Exactly one link is recorded, and the scanner finishes after handing it off.
        assertEquals(listOf("campusx://rn/c-add-friend/card?source=profile"), com.soltarex.account.LinkRecorder.links)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aQrCodeFromTheAlbumOpensThePlaceItLinksTo() {
        // Seeded before the scanner opens; qr1 is the last path segment of the encoded link.
        shortLinkToPlace("poi-scan-1", "qr1")
        val activity = scanner()

        activity.binding.llMyQrCode.performClick()
        // The album button starts the picker; the picked image then arrives through RxBus, not as
        // an activity result.
        val picker = shadowOf(app).nextStartedActivity
        assertEquals(MaterialSelectActivity::class.java.name, picker.component!!.className)

        RxBus.post(SingleImageResultEvent(qrPicture("https://s.shortlink.example/s/qr1").path))
        val opened = Routes.nextStarted()
        assertEquals(PoiDetailActivity::class.java.name, opened!!.component!!.className)
        // The id may come as a query parameter of the intent data or as an extra, so both are
        // tried.
        assertEquals("poi-scan-1", opened.data?.getQueryParameter("id") ?: opened.getStringExtra("id"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aDeadShortLinkIsRefusedWithTheServersMessage() {
        val activity = scanner()
        // Reset, so the wait below sees only a toast raised by this scan.
        TopToast.currentToast = null

        activity.onResult(QrCodeResult("https://s.shortlink.example/s/gone"))
        // The toast appears only after the backend answers for the unknown token, hence polling
        // instead of one idle.
        idleUntil { TopToast.currentToast != null }

        assertEquals("链接已失效", TopToast.currentToast!!.messageTextView.text.toString())
        // A refused link keeps the scanner open for another try.
        assertFalse(activity.isFinishing)
    }

    /** A code that is no short link is refused, and a short link scanned after it still opens its page. */
    @Test
    fun aShortLinkScannedAfterAForeignCodeOpensItsPage() {
        shortLinkToPlace("poi-scan-2", "qr2")
        val activity = scanner()
        TopToast.currentToast = null

        // Same token qr2 but another host, so the path alone does not make it a short link.
        activity.onResult(QrCodeResult("https://elsewhere.example/s/qr2"))
        shadowOf(Looper.getMainLooper()).idle()
        // The foreign code is refused with a toast, yet the scanner stays usable, as the next
        // onResult shows.
        assertEquals("扫描失败", TopToast.currentToast!!.messageTextView.text.toString())
        activity.onResult(QrCodeResult("https://s.shortlink.example/s/qr2"))

        assertEquals(PoiDetailActivity::class.java.name, Routes.nextStarted()?.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withNoCameraForCamera2TheSurfacePreviewStartsTheCamera() {
        val activity = scanner()
        // The shadow's fake holder lets the test fire surfaceCreated by hand.
        val holder = shadowOf(activity.binding.svCapturePreview).fakeSurfaceHolder

        // toList copies the callbacks first, so a callback that changes the list does not disturb
        // the loop.
        holder.callbacks.toList().forEach { it.surfaceCreated(holder) }
        idleUntil { activity.previewStarted }

        assertTrue(activity.previewStarted)
    }

    @Test
    fun aPictureThatCannotBeReadShowsTheRecognizeFailure() {
        val activity = scanner()
        // Text content under a .jpg name cannot decode as an image.
        val notAPicture = File(app.cacheDir, "not-a-picture.jpg").apply { writeText("no image here") }
        activity.binding.llMyQrCode.performClick()

        RxBus.post(SingleImageResultEvent(notAPicture.path))
        shadowOf(Looper.getMainLooper()).idle()

        // The failure view shows and the scanner stays open.
        assertEquals(android.view.View.VISIBLE, activity.binding.vRecognizeFailure.visibility)
        assertFalse(activity.isFinishing)
    }
}
