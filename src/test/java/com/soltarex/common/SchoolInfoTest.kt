/*
 * Checks SchoolInfoViewModel.querySchoolInfo against the in-process Backend, launching each call
 * in the model's viewModelScope and pumping the main looper so its callbacks run. A first query
 * for a stored school calls the loading callback, then the success callback. A repeat for the same
 * id calls only the success callback. An unknown id calls the error callback with the server's
 * code and message and leaves no cache entry. A second test checks that the suspending call
 * returns to the coroutine that made it.
 */
package com.soltarex.common

import androidx.lifecycle.viewModelScope
import backend.Backend
import com.google.gson.JsonParser
import com.soltarex.common.school.SchoolInfoViewModel
import com.soltarex.entitys.SchoolModel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The school lookup that the feed's school page asks for: a school comes from the server once and
 * from the cache after, and an unknown school reports the server's error.
 */
@RunWith(RobolectricTestRunner::class)
class SchoolInfoTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            Backend.start()
        }
    }

    @Test
    fun queriesOnceThenAnswersFromTheCache() {
        Backend.table("schools").add(JsonParser.parseString(
            """{"school_info":{"school_id":"s9","school_name":"North Campus U"},"campus_info":[]}""").asJsonObject)
        val model = SchoolInfoViewModel()
        val events = mutableListOf<String>()
        var school: SchoolModel? = null
        var error: Pair<Int, String>? = null
        // The arguments are the school id, then the loading, success and error callbacks; events
        // records the order the first two fire in.
        model.viewModelScope.launch {
            model.querySchoolInfo("s9", { events += "loading" }, { school = it; events += "loaded" }, { c, m -> error = c to m })
        }
        waitFor { school != null }
        assertEquals("North Campus U", school!!.schoolInfo!!.schoolName)
        assertEquals(listOf("loading", "loaded"), events)

        events.clear()
        // Same id a second time: loading is not reported and a single idle of the main looper is
        // enough, which shows the answer comes from schoolCache rather than a new request.
        model.viewModelScope.launch { model.querySchoolInfo("s9", { events += "loading" }, { events += "cached" }, null) }
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("cached"), events)

        // A null loading callback is accepted; the error callback gets code 404 and the backend's
        // message, and nothing is cached under the unknown id.
        model.viewModelScope.launch { model.querySchoolInfo("nope", null, { }, { c, m -> error = c to m }) }
        waitFor { error != null }
        assertEquals(404 to "学校不存在", error)
        assertNull(model.schoolCache["nope"])
    }

    @Test
    fun aQueryReturnsToItsCallerOnceAnswered() {
        Backend.table("schools").add(JsonParser.parseString(
            """{"school_info":{"school_id":"s8","school_name":"South Campus U"},"campus_info":[]}""").asJsonObject)
        val model = SchoolInfoViewModel()
        var returned = false
        model.viewModelScope.launch {
            // Called with the id alone; the next line runs only once the call has returned, so
            // returned turning true is the proof.
            model.querySchoolInfo("s8")
            returned = true
        }
        waitFor { returned }
    }

    /**
     * Polls condition for up to 10 seconds, idling the main looper between checks because
     * viewModelScope runs its work on the main thread; on timeout it throws AssertionError.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }
}
