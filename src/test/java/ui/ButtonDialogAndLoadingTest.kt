/*
 * Checks ButtonDialog and GlobalLoadingView inside a Robolectric FragmentActivity. The dialog test
 * builds a DialogInfo from a title, a null, two ButtonInfo entries and 5, shows it, and runs the
 * main looper until it is idle before reading its views. The loading test attaches the view as the
 * activity's content and then drives its cancel button and its key-listening EditText directly.
 */
package ui

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lorvodex.widgets.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ui.dialog2.ButtonDialog
import ui.dialog2.ButtonInfo
import ui.dialog2.DialogInfo
import ui.loading.GlobalLoadingView

/**
 * The shared vertical button dialog (as the post entrance asks with it: a title and a row of
 * buttons, no icon) and the full-screen loading view of uploads and pickers.
 */
@RunWith(RobolectricTestRunner::class)
class ButtonDialogAndLoadingTest {

    /**
     * setup() takes a new activity through create, start and resume, so each test gets its own
     * live window.
     */
    private fun activity() = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun aButtonRunsItsActionAndClosesTheDialog() {
        val clicked = ArrayList<String>()
        val buttons = listOf(
            ButtonInfo(R.string.widgets_dialog_btn_cancel, { clicked.add("cancel") }),
            ButtonInfo(android.R.string.ok, { clicked.add("ok") }),
        )
        val dialog = ButtonDialog(activity(), DialogInfo("Download the editor first?", null, buttons, 5))
        dialog.show()
        // Running the main looper until idle lets any work that show posted finish before the
        // views are checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.GONE, dialog.findViewById<View>(R.id.xyDialogIconView).visibility)
        assertEquals("Download the editor first?", dialog.findViewById<TextView>(R.id.xyDialogTitleView).text.toString())
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.xyDialogMessageView).visibility)
        val row = dialog.findViewById<LinearLayout>(R.id.xyDialogButtonLayout)
        assertEquals(2, row.childCount)
        // Buttons are laid out in list order, so child 0 is the cancel button and child 1 the ok
        // button.
        assertEquals("取消", (row.getChildAt(0) as TextView).text.toString())

        // Clicking the ok button should run only its own action and then dismiss the dialog.
        row.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("ok"), clicked)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun theLoadingViewCancelsOnItsButtonAndHoldsBackKeys() {
        val activity = activity()
        val loading = GlobalLoadingView(activity)
        var cancelled = 0
        loading.setCancelListener { cancelled++ }
        // Setting the view as content puts it in the activity's window before it is searched and
        // clicked.
        activity.setContentView(loading)

        loading.findViewById<View>(com.soltarex.album.R.id.cancel_tv).performClick()
        assertEquals(1, cancelled)

        val keys = loading.findViewById<EditText>(com.soltarex.album.R.id.mGlobalLoadingListenBackKeyPressEditText)
        // A true result means the EditText consumed the back key-down event.
        assertTrue(keys.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
    }
}
