/*
 * Checks `PermissionUtils` and `PermissionRequester` under Robolectric. A request from an activity
 * shows a confirm dialog, asks the system, and receives the grant through a fragment tagged
 * "PermissionHost". A grant dismisses the dialog and runs the allow callback once. A detached
 * fragment gets the deny callback, while an application context gets the allow callback.
 */
package app.permission

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ui.dialog.ConfirmTextDialog

/**
 * A permission request from a screen, under the app's start: the confirm dialog tells why (title
 * and message), the system is asked, and once the user grants it the dialog goes and the allow
 * callback runs.
 */
@RunWith(RobolectricTestRunner::class)
class PermissionDialogTest {

    @Test
    fun requestShowsTheConfirmDialogThenAsksTheSystem() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var allowed = 0
        // The allow callback counts its runs. There is no deny callback, and the last two
        // arguments are the dialog's title and message.
        PermissionUtils.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), { allowed++ },
            null, "Camera access", "To scan a group's code")
        // Runs the posted work that shows the dialog and sends the system request.
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is ConfirmTextDialog)
        assertTrue(dialog.isShowing)
        val texts = ArrayList<String>()
        // Walks the dialog's view tree and gathers the text of every `TextView`, wherever it is
        // nested.
        fun collect(v: android.view.View) {
            if (v is TextView) texts += v.text.toString()
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(dialog.window!!.decorView)
        assertTrue(texts.containsAll(listOf("Camera access", "To scan a group's code")))
        // The shadow activity records the system request, which must hold the camera permission
        // alone.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())

        // The grant reaches the request through this host fragment, which is found by its tag.
        val frame = activity.supportFragmentManager.findFragmentByTag("PermissionHost")!!
        // Sends a camera grant to the host fragment, as the system would after the user allows it.
        frame.onRequestPermissionsResult(42, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        // The grant dismisses the dialog and runs the allow callback exactly once.
        assertEquals(1, allowed)
    }

    @Test
    fun anRnRequestsDialogNamesTheMissingPermission() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The RN requester is given no title or message, so its dialog supplies its own text for
        // the storage permission.
        permission.PermissionRequester.requestPermissions(permission.PermissionRequester.instance, activity,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), {}, {})
        shadowOf(Looper.getMainLooper()).idle()

        val texts = ArrayList<String>()
        fun collect(v: android.view.View) {
            if (v is TextView) texts += v.text.toString()
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(ShadowDialog.getLatestDialog().window!!.decorView)
        // The collected texts are the failure message, so a mismatch shows what the dialog did
        // contain.
        assertTrue(texts.toString(), texts.contains("需要获取存储权限，以便正常使用该功能"))
    }

    @Test
    fun withNoScreenToAskFromAFragmentIsDeniedAndTheApplicationLetThrough() {
        var allowed = 0
        var denied = 0
        // A fragment attached to no activity cannot ask, so only the deny callback runs.
        PermissionUtils.requestPermissions(androidx.fragment.app.Fragment(), arrayOf(Manifest.permission.CAMERA), { allowed++ }, { denied++ })
        assertEquals(0, allowed)
        assertEquals(1, denied)

        // The application asks nothing, as a chat picture's save does, and goes on.
        PermissionUtils.requestPermissions(androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>(),
            arrayOf(Manifest.permission.CAMERA), { allowed++ }, { denied++ })
        // The application context asks nothing; the allow callback runs and the deny count stays
        // at one.
        assertEquals(1, allowed)
        assertEquals(1, denied)
    }
}
