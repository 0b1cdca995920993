/*
 * Sends one ProbeRequest with three probes, two HTTP probes against the backend and one DNS probe,
 * then waits for all answers with ProbeClient.waitResponses. It reads subResponseMap, keyed by
 * position and target, and checks the key order, the HTTP name, tag and status codes, and a
 * non-empty DNS address list.
 */
package probe2

import backend.Backend
import net.galtator.DnsResult
import net.galtator.HttpResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The network diagnosis: a request's probes run together, and each probe's result comes back
 * under its place and target, as the diagnosis bridge hands them to the page.
 */
@RunWith(RobolectricTestRunner::class)
class ProbeClientTest {

    @Test
    fun aBatchOfProbesAnswersEachProbesResult() {
        val base = Backend.start()
        // For HTTP probes the ip field carries a full URL; for DNS it carries a host name.
        val request = ProbeRequest(ProbeBatch(listOf(
            ProbeItem(tool = "http", tag = "api", ip = base + "api/school/info?school_id=none"),
            ProbeItem(tool = "http", tag = "gone", ip = base + "no/such/path"),
            ProbeItem(tool = "dns", tag = "local", ip = "localhost"),
        )), "doDiagnose")

        val answers = ProbeClient.waitResponses(request).subResponseMap()

        // Keys are "index:target"; the third probe's key, for example, is "2:localhost". The
        // listed order is expected to match the order of the probes in the request.
        assertEquals(listOf("0:${base}api/school/info?school_id=none", "1:${base}no/such/path", "2:localhost"), answers.keys.toList())
        val api = answers.getValue("0:${base}api/school/info?school_id=none")
        assertEquals("http", api.name)
        assertEquals("api", api.tag)
        assertEquals(200, (api.result as HttpResult).status_code)
        assertTrue(api.result!!.isOk())
        // An unknown path still yields an entry, with a 404 status rather than no result.
        assertEquals(404, (answers.getValue("1:${base}no/such/path").result as HttpResult).status_code)
        val dns = answers.getValue("2:localhost").result as DnsResult
        assertTrue(dns.ip_list!!.isNotEmpty())
    }
}
