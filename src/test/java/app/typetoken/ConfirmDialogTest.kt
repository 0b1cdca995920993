/*
 * `show` builds a FragmentActivity and a model with a title, a description, a button label, a
 * colour and an empty GradientDrawable. It then shows the dialog and idles the main looper. Each
 * test clicks a button, idles the looper again, and checks the confirm counter and `isShowing`.
 */
package app.typetoken

import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.soltarex.base.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The confirm dialog other screens raise (deleting a chat, quitting a group, sharing): it shows the
 * model's title, description and button, runs the action on confirm and only closes on cancel.
 */
@RunWith(RobolectricTestRunner::class)
class ConfirmDialogTest {

    private fun show(onConfirm: () -> Unit): ConfirmDialog {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val model = ConfirmDialogModels("Quit the group?", "You will stop getting its messages", "Quit",
            android.R.color.white, GradientDrawable())
        val dialog = ConfirmDialog(activity, model, onConfirm)
        dialog.show()
        // Runs the posted work so that the dialog's views are laid out before they are looked up.
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    @Test
    fun confirmRunsTheActionAndCloses() {
        var confirmed = 0
        // The action only increments a counter, so the assertions can tell one run from none or
        // several.
        val dialog = show { confirmed++ }
        assertEquals("Quit the group?", dialog.findViewById<TextView>(R.id.descTitle).text.toString())
        assertEquals("You will stop getting its messages", dialog.findViewById<TextView>(R.id.subTitle).text.toString())
        val confirm = dialog.findViewById<TextView>(R.id.confirmBtn)
        assertEquals("Quit", confirm.text.toString())

        confirm.performClick()
        // Idles the looper again, so any dismissal posted by the click takes effect before
        // `isShowing` is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, confirmed)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun cancelClosesWithoutTheAction() {
        var confirmed = 0
        val dialog = show { confirmed++ }
        assertTrue(dialog.isShowing)
        // Clicks cancel on a dialog that the line above shows is still open, so the later false
        // really comes from the cancel.
        dialog.findViewById<TextView>(R.id.cancelBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, confirmed)
        assertFalse(dialog.isShowing)
    }
}
