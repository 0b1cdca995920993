/*
 * One Backend serves the whole class; the companion's @BeforeClass starts it once. The test makes
 * a real short link by collecting FeedShareUrlCoroutine for "post-scan-1" with a ShareRepository.
 * It passes the link's shortUrl to ScanRepository.queryScanResult and reads the first emission. A
 * made-up path under Backend.url must end in an ApiException with code 404.
 */
package data

import app.share2.ShareRepository
import backend.Backend
import com.soltarex.api_network.ApiException
import com.soltarex.share.repo.FeedShareUrlCoroutine
import com.soltarex.share.repo.ShareUrlResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The QR scanner's lookup: a scanned short link answers the page it stands for; a dead one is refused. */
@RunWith(RobolectricTestRunner::class)
class ScanRepositoryTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() {
            Backend.start()
        }
    }

    @Test
    fun aScannedPostLinkAnswersThePostsPage() = runBlocking {
        var link: ShareUrlResult? = null
        // The flow is collected to its end, so link holds its last emission.
        FeedShareUrlCoroutine(ShareRepository(), 1, "post-scan-1").collect(FlowCollector { link = it })

        val info = ScanRepository().queryScanResult(link!!.shortUrl).first()!!
        assertEquals("campusx://feed/detail?id=post-scan-1", info.deeplink)
        try {
            // The result is ignored: if this returns without an error, the fail below ends the
            // test.
            ScanRepository().queryScanResult(Backend.url + "s/none").first()
            fail("no error")
        } catch (e: ApiException) {
            assertEquals(404, e.code)
        }
    }
}
