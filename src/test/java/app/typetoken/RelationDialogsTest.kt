package app.typetoken

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import backend.Backend
import com.soltarex.base.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The friend-apply and remark-name dialogs that chat and profile screens raise: confirming sends
 * the request through the relation API and hands the result back to the caller.
 */
@RunWith(RobolectricTestRunner::class)
class RelationDialogsTest {

    companion object {
        // Before the Application, as the start has the backend up before the app.
        @BeforeClass @JvmStatic
        fun startBackend() {
            Backend.start()
        }
    }

    private fun activity() = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /** The request runs on the io pool and answers on the main thread: run the main looper until the dialog closes. */
    private fun awaitClosed(dialog: android.app.Dialog) {
        val end = System.currentTimeMillis() + 5000
        while (dialog.isShowing && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun aFriendApplySendsTheReasonAndReportsTheTarget() {
        var applied: String? = null
        val dialog = FriendApplyDialog(activity(), FriendApplyModels("user-42", "same class"), { id: String -> applied = id })
        dialog.show()
        val input = dialog.findViewById<EditText>(R.id.editReason)
        input.setText("we met at the library")
        dialog.findViewById<TextView>(R.id.confirmBtn).performClick()
        awaitClosed(dialog)

        assertFalse(dialog.isShowing)
        assertEquals("user-42", applied)
        val apply = Backend.table("friend_applies").last()
        assertEquals("user-42", apply.get("target").asString)
        assertEquals("we met at the library", apply.get("reason").asString)
    }

    @Test
    fun theFriendApplyCounterCountsTheWholeOpeningText() {
        val dialog = FriendApplyDialog(activity(), FriendApplyModels("user-43", "Ann"), { _: String -> })
        dialog.show()

        // The field opens with the default tip and the reason: five of the thirty.
        assertEquals("我是Ann", dialog.findViewById<EditText>(R.id.editReason).text.toString())
        assertEquals("5/30", dialog.findViewById<TextView>(R.id.editLimit).text.toString())
    }

    @Test
    fun aRemarkIsSavedTrimmedAndAnEmptyOneKeepsTheNickname() {
        val saved = ArrayList<Pair<String, String>>()
        val dialog = RemarkNameDialog(activity(), RemarkNameModels("", "Ann", "user-7"), { id: String, name: String -> saved.add(id to name) })
        dialog.show()
        assertEquals("Ann", dialog.findViewById<EditText>(R.id.editName).text.toString())
        dialog.findViewById<EditText>(R.id.editName).setText("  Annie\n")
        dialog.findViewById<TextView>(R.id.confirmBtn).performClick()
        awaitClosed(dialog)
        assertFalse(dialog.isShowing)
        assertEquals(listOf("user-7" to "Annie"), saved)
        assertEquals("Annie", Backend.table("remarks").single { it.get("target").asString == "user-7" }.get("remark_name").asString)

        val again = RemarkNameDialog(activity(), RemarkNameModels("Annie", "Ann", "user-7"), { id: String, name: String -> saved.add(id to name) })
        again.show()
        again.findViewById<EditText>(R.id.editName).setText("")
        again.findViewById<TextView>(R.id.confirmBtn).performClick()
        awaitClosed(again)
        assertFalse(again.isShowing)
        assertEquals("user-7" to "Ann", saved.last())
        assertTrue(Backend.table("remarks").none { it.get("remark_name").asString == "Annie" })
    }

    @Test
    fun aRemarkAtItsLimitStaysThereWhenAnEmojiIsReplaced() {
        val dialog = RemarkNameDialog(activity(), RemarkNameModels("", "Ann", "user-8"), { _: String, _: String -> })
        dialog.show()
        val input = dialog.findViewById<EditText>(R.id.editName)
        input.setText("abcdefghi\uD83D\uDE00")

        // The emoji (two chars, one of the ten) is selected and two letters are typed over it.
        input.text.replace(9, 11, "xy")

        val text = input.text.toString()
        assertTrue(text, text.codePointCount(0, text.length) <= 10)
    }
}
