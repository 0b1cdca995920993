/*
 * Checks the post entrance dialog, opened through the `PoiHost` implementation found by
 * `ServiceLoader`. Shown from a place's page, the dialog keeps the given place and closes from its
 * close button. Shown from the RN link, it appears only after a stored session and a
 * verified-student answer from the served backend.
 */
package app.post

import android.app.Activity
import android.os.Looper
import app.poi2.PoiHost
import com.soltarex.entitys.Poi
import com.soltarex.feed.serveVerifiedStudent
import com.soltarex.feed.waitFor
import com.soltarex.post.entrance.CampusPostEntranceDialog
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import storage.KvStore
import java.util.ServiceLoader

/** The post entrance as a place's page and the RN link open it: the PoiHost service shows the dialog. */
@RunWith(RobolectricTestRunner::class)
class PostEntranceTest {

    @Test
    fun showOpensTheEntranceDialogWithThePlaceChosenAndCloseDismissesIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val poi = Poi(id = "poi-1", name = "Library")

        // The first `PoiHost` that `ServiceLoader` finds shows the entrance for the "poi_detail"
        // source and this place.
        ServiceLoader.load(PoiHost::class.java).first().show(activity, "poi_detail", poi)
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = ShadowDialog.getLatestDialog() as CampusPostEntranceDialog
        assertTrue(dialog.isShowing)
        // The dialog holds the same `Poi` instance that was passed in, not a copy.
        assertSame(poi, dialog.selectedPoi)
        dialog.binding.close.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After the close click and an idle, the dialog is dismissed.
        assertFalse(dialog.isShowing)
    }

    @Test
    fun theRnLinkOpensTheEntranceForAVerifiedStudent() {
        // Stores a session in the account store, so the verification check has a signed-in user.
        KvStore.forName("_account_info").putString2("_user_auth_info", "{\"user_id\":\"u-31\",\"session\":\"s-31\"}")
        // The backend answers that u-31 is a verified student.
        serveVerifiedStudent("u-31", "Mei")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        // As campusx://post/select does: the service checks the school verification, then shows the entrance.
        ServiceLoader.load(PoiHost::class.java).first().show(activity, "rn", null)

        // The verification runs before the dialog appears, so the test polls until the latest
        // dialog is the entrance.
        val dialog = waitFor { ShadowDialog.getLatestDialog() as? CampusPostEntranceDialog }
        assertTrue(dialog.isShowing)
        // Removes the stored session again, so it does not carry over into later tests.
        KvStore.forName("_account_info").clearAll()
    }
}
