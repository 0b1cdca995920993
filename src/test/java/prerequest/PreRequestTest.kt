package prerequest

import app.prerequest.PreRequests
import app.prerequest.PreRequestsItem
import app.prerequest.PreRequestsStepCache
import app.prerequest.WebResponse
import backend.Backend
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resource.ResourceState

/**
 * An RN page's data fetched before the page opens: the page link matches a configured rule, the
 * rule's request is sent at once with the link's captured part, and the page later takes the
 * finished answer by its URL.
 */
@RunWith(RobolectricTestRunner::class)
class PreRequestTest {

    @Test
    fun aMatchedPageLinkFetchesItsDataAheadAndHandsItToThePage() {
        val base = Backend.start()
        Backend.table("schools").add(JsonParser.parseString(
            """{"school_info":{"school_id":"s7","name":"North Campus"}}""").asJsonObject)
        PreRequestProvider.globalRules = listOf(PreRequests("campusx://rn/school/(\\w+)",
            listOf(PreRequestsItem(base + "api/school/info?school_id=\${0}", null, hashMapOf("X-Page" to "school")))))

        PreRequestProvider.prefetch("campusx://rn/school/s7?from=feed", null, "school", "1.2.0", HashMap<String, String>(), null, true, 0)

        val url = base + "api/school/info?school_id=s7"
        // The page opens a moment later, once the answer is in.
        val deadline = System.currentTimeMillis() + 10000
        while (PreRequestManager.activeRequests[url]?.isDownload != true && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertEquals(true, PreRequestManager.activeRequests[url]?.isDownload)
        val response = PreRequestManager.awaitRequest(url, PreRequestsStepCache())
        assertNotNull(response)
        assertEquals(200, response!!.resourceConfig.status)
        val body = JsonParser.parseString(response.bodyText).asJsonObject
        assertEquals("North Campus", body.getAsJsonObject("data").getAsJsonObject("school_info")["name"].asString)
        assertEquals("school", ResourceState.states[url]!!.rnName)
        // Taken once: the page's second ask finds nothing pending.
        assertNull(PreRequestManager.awaitRequest(url, PreRequestsStepCache()))
    }

    @Test
    fun aPendingAnswerIsNotHandedToAPageWhoseValuesSitUnderOtherNames() {
        val pendingUrl = "https://campus.example/api/pair?a=1&b=2"
        PreRequestManager.activeRequests[pendingUrl] = WebResponse().apply { isDownload = true }

        val handed = PreRequestManager.awaitRequest("https://campus.example/api/pair?a=2&b=1", PreRequestsStepCache())
        PreRequestManager.activeRequests.remove(pendingUrl)
        assertNull(handed)
    }
}
