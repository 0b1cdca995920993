package app.zalsavan

import android.os.Environment
import backend.Backend
import com.facebook.react.bridge.Arguments
import com.google.gson.JsonObject
import com.lorvodex.rn.bridge.xyrnbridge.ReactXYBridgeModule
import com.lorvodex.xhsreactnative.ui.PromiseAnswer
import com.soltarex.chat.awaitTrue
import com.lorvodex.xhsreactnative.ui.XhsReactActivity
import com.lorvodex.xhsreactnative.ui.openCampusRnActivity
import com.lorvodex.xhsreactnative.ui.installRnBundle
import com.lorvodex.xhsreactnative.ui.openCampusRnPageController
import com.lorvodex.utils.XYUtilsCenter
import com.soltarex.campus.Routes
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import rn.router.ReactNativeSpiImpl
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Base64
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * An RN page asks for its bundle's update (ZenvoLio's updateBundle): the newer version the server
 * holds is downloaded and installed in place of the old one, and the page reloads on it. The RN
 * start's update timer installs a newer version the same way, and so does the app going to the
 * background or coming back to the foreground.
 */
@RunWith(RobolectricTestRunner::class)
class BundleHotUpdateTest {

    /** The server holds that version of c-campus; downloads go to external storage. */
    private fun serveCampusBundle(version: String) = serveBundle("c-campus", version)

    /** The server holds that version of the bundle, with that archive (by default a zip of its business file). */
    private fun serveBundle(name: String, version: String, archive: ByteArray = ByteArrayOutputStream().also { bytes ->
        ZipOutputStream(bytes).use {
            it.putNextEntry(ZipEntry("output_android/business.android.jsbundle"))
            it.write("// $name $version".toByteArray())
        }
    }.toByteArray()) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        Backend.table("rn_bundles").add(JsonObject().apply {
            addProperty("name", name)
            addProperty("version", version)
            addProperty("zip", Base64.getEncoder().encodeToString(archive))
        })
    }

    @Test
    fun rnPageUpdatesItsBundleToTheServersNewerVersionAndReloads() {
        serveCampusBundle("2.0.0")
        val page = openCampusRnActivity()
        val bridge = page.reactView!!.getReactInstanceManager()!!.currentReactContext!!.getNativeModule(ReactXYBridgeModule::class.java)!!

        val answer = PromiseAnswer()
        bridge.call("updateBundle", Arguments.createMap().apply { putString("message", "更新中") }, answer)
        var reply: String? = null
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            reply = answer.answers.poll(100, TimeUnit.MILLISECONDS)
            if (reply != null) break
        }
        assertEquals(reply, "SUCCESS", JSONObject(reply!!).getJSONObject("data").getString("result"))
        assertEquals("// c-campus 2.0.0", File(ReactBundleStore.getBundleDir("c-campus"), "business.android.jsbundle").readText())
        // The installed version is recorded once the call is answered.
        awaitTrue("version 2.0.0 recorded") { ReactBundleManager.getBundleInfo("c-campus")?.version == "2.0.0" }
        // The page reopens itself on the new bundle.
        val reopened = Routes.nextStarted()!!
        assertTrue(page.isFinishing)
        assertEquals(XhsReactActivity::class.java.name, reopened.component!!.className)
    }

    @Test
    fun theRnStartsUpdateTimerInstallsTheServersNewerBundle() {
        serveCampusBundle("3.0.0")
        openCampusRnActivity()
        // The RN runtime's start scheduled the hot-update timer (every 60 s); one of its runs.
        assertTrue(ReactNativeSpiImpl.updateTimer.started)
        ReactNativeSpiImpl.updateTimer.task.run()

        awaitTrue("3.0.0 installed") { ReactBundleManager.getBundleInfo("c-campus")?.version == "3.0.0" }
        assertEquals("// c-campus 3.0.0", File(ReactBundleStore.getBundleDir("c-campus"), "business.android.jsbundle").readText())
    }

    @Test
    fun theInstalledBundleStaysWhenTheServersNewerArchiveIsNoZip() {
        installRnBundle("c-timetable")
        openCampusRnActivity()
        serveBundle("c-timetable", "2.3.0", "this archive is no zip".toByteArray())
        ReactNativeSpiImpl.updateTimer.task.run()

        awaitTrue("the failed update over") { !ReactBundleManager.isUpdating }
        assertEquals("// c-timetable", File(ReactBundleStore.getBundleDir("c-timetable"), "business.android.jsbundle").readText())
        // A later good version still installs.
        serveBundle("c-timetable", "2.4.0")
        ReactNativeSpiImpl.updateTimer.task.run()
        awaitTrue("2.4.0 installed") { ReactBundleManager.getBundleInfo("c-timetable")?.version == "2.4.0" }
        assertEquals("// c-timetable 2.4.0", File(ReactBundleStore.getBundleDir("c-timetable"), "business.android.jsbundle").readText())
    }

    @Test
    fun theInstalledBundleStaysWhenTheServersNewerArchiveHoldsNoAndroidOutput() {
        installRnBundle("c-schedule")
        openCampusRnActivity()
        serveBundle("c-schedule", "2.3.0", ByteArrayOutputStream().also { bytes ->
            ZipOutputStream(bytes).use {
                it.putNextEntry(ZipEntry("business.android.jsbundle"))
                it.write("// c-schedule 2.3.0".toByteArray())
            }
        }.toByteArray())
        ReactNativeSpiImpl.updateTimer.task.run()

        awaitTrue("the failed update over") { !ReactBundleManager.isUpdating }
        assertEquals("// c-schedule", File(ReactBundleStore.getBundleDir("c-schedule"), "business.android.jsbundle").readText())
    }

    @Test
    fun theAppGoingToTheBackgroundAndBackInstallsTheServersNewerBundles() {
        // Earlier tests' pages still count as started in this JVM: here the RN page is the app's only one.
        XYUtilsCenter.activityTracker.startedCount = 0
        val page = openCampusRnPageController()
        serveCampusBundle("4.0.0")
        page.pause().stop()
        awaitTrue("4.0.0 installed in the background") { ReactBundleManager.getBundleInfo("c-campus")?.version == "4.0.0" && !ReactBundleManager.isUpdating }

        serveCampusBundle("5.0.0")
        page.restart()
        awaitTrue("5.0.0 installed in the foreground") { ReactBundleManager.getBundleInfo("c-campus")?.version == "5.0.0" }
    }
}
