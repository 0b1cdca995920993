/*
 * Checks `GroupCodeParser` against the in-process `Backend` replacement. `parse` runs the
 * suspending `request` to completion from plain test code. Before a parse, a test adds a signed-in
 * user and rows to the `group` and `group_codes` tables, which the chat service reads to resolve a
 * code.
 */
package app.codeparse

import backend.Backend
import com.google.gson.JsonObject
import com.soltarex.chat.awaitTrue
import com.soltarex.chat.signIn
import com.soltarex.entitys.chat.GroupParseBean
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A group invite text read from the clipboard (the fixed heading, then emojis) resolves through
 * the chat service to its group by its last 8 emojis; a text with fewer emojis is not a code.
 */
@RunWith(RobolectricTestRunner::class)
class GroupCodeParserTest {

    /**
     * The backend is started once for the class, before any test adds rows to its tables.
     */
    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() {
            Backend.start()
        }

        /**
         * The invite heading that precedes the emojis in a copied invite. `ShareInfoParserTest`
         * reuses it to build its clipboard text.
         */
        const val HEADING = "\u3010\u4e00\u952e\u590d\u5236\uff0c\u52a0\u5165Campus\u7fa4\u804a\u3011"
    }

    /**
     * Runs the suspending parse and blocks until it ends. `Dispatchers.Unconfined` with
     * `UNDISPATCHED` starts the coroutine on this thread. `awaitTrue` then waits until `done` has
     * been set by the coroutine.
     */
    private fun parse(text: String): GroupParseBean? {
        var done = false
        var result: GroupParseBean? = null
        GlobalScope.launch(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) {
            // The parser's result comes back untyped and is cast to the bean, or to null when no
            // code was found.
            result = GroupCodeParser().request(text) as GroupParseBean?
            done = true
        }
        awaitTrue("the parse") { done }
        return result
    }

    @Test
    fun theLastEightEmojisNameTheGroup() {
        signIn("u9")
        // The group row supplies the title; the code row links eight emojis to g31.
        Backend.table("group").add(JsonObject().apply { addProperty("group_id", "g31"); addProperty("group_name", "Hiking") })
        Backend.table("group_codes").add(JsonObject().apply {
            addProperty("group_id", "g31")
            addProperty("code", "\uD83D\uDE00\uD83D\uDE01\uD83D\uDE02\uD83D\uDE03\uD83D\uDE04\uD83D\uDE05\uD83D\uDE06\uD83D\uDE07")
        })

        // Nine emojis follow the name, and only the last eight equal the stored code. This shows
        // that the extra emoji before them is not part of the code.
        val found = parse(HEADING + "Hiking \uD83D\uDE42 \uD83D\uDE00\uD83D\uDE01\uD83D\uDE02\uD83D\uDE03\uD83D\uDE04\uD83D\uDE05\uD83D\uDE06\uD83D\uDE07")

        assertEquals("g31", found!!.groupId)
        assertEquals("Hiking", found.title)
    }

    @Test
    fun fewerThanEightEmojisIsNoCode() {
        // Three emojis after the heading are too few for a code, so the result is null.
        assertNull(parse(HEADING + "\uD83D\uDE00\uD83D\uDE01\uD83D\uDE02"))
    }
}
